/*
 * Standalone splash screen that shows the splash layout and fades it in over 500 ms. It asks Sdk
 * for the splash ad with this activity as the current one. After Sdk.adTime milliseconds it opens
 * UnityPlayerActivity and finishes. It replaces Sdk.listener, so SDK callbacks land in adCallback
 * here.
 */
package com.PrivaZo.MMO;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sdk.base.AD;
import com.sdk.base.SDKManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity {
    private AD ad;
    private LinearLayout linearLayout;
    private ImageView viewBackground = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View splashView = View.inflate(this, R.layout.splash, null);
        setContentView(splashView);
        linearLayout = (LinearLayout) splashView;
        // Must follow setContentView, since the ad overlay is built on the current activity.
        showAD_Splash();

        AlphaAnimation aa=new AlphaAnimation(0.1f,1.0f);
        aa.setDuration(500);
        splashView.startAnimation(aa);
	aa.setAnimationListener(new Animation.AnimationListener(){
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

        });
        // The handler is bound to the main thread, where onCreate runs. With adTime at 2000, the
        // switch happens two seconds after creation whatever the ad is doing.
        new Handler().postDelayed(new Runnable(){ 
           @Override
           public void run() {
               goTo();
            }
        }, Sdk.adTime);

    }

    public void showAD_Splash(){
        SDKManager.debug = true;
        // Must be set before Sdk.showAD_Splash, which reads it for the config path and the
        // overlay.
        SDKManager.currentActivity = this;
        Sdk.listener= new IUnityCallListener(){
             @Override
             public void onCallback(String result) {
                  adCallback(result);

             }
        };

        ad = Sdk.showAD_Splash();
    }
    /**
     * Only checks that the message has "name" and an int "what"; parse errors are just logged.
     */
    public void adCallback(String msg){
        try{
            JSONObject jo = new JSONObject(msg);
            jo.getString("name");
            jo.getInt("what");
    } catch (JSONException e) {
        e.printStackTrace();
    }

    }
    /**
     * finish drops the splash from the back stack, so Back from the game does not return here.
     */
    public void goTo() {
        startActivity(new Intent(this, UnityPlayerActivity.class));
        finish();
    }
    /**
     * Covers the layout with a launch image sized to the display in pixels; any exception is
     * swallowed.
     */
    public void showSplash() {
        try {
            viewBackground = new ImageView(this);
            viewBackground.setImageResource(R.drawable.launch);
            viewBackground.setScaleType(ImageView.ScaleType.CENTER);
            Resources r = getResources();
            int w = r.getDisplayMetrics().widthPixels;
            int h = r.getDisplayMetrics().heightPixels;
            linearLayout.addView(viewBackground, w, h);
            viewBackground.bringToFront();
        }
        catch (Exception ex) {
        }
    }

    /**
     * Removal is posted to the UI thread so callers on any thread can use it; it returns early
     * once the image is gone.
     */
    public void hideSplash() {
        try {
            if (viewBackground == null) return;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    linearLayout.removeView(viewBackground);
                    viewBackground = null;
                }
            });
        } catch (Exception ex) {}
    }
}
