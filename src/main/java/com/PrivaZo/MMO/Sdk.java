/*
 * Drives start-up through a message center. Events posted with sendMessage come back into
 * handlerMessage, which stores the application, wires the SDK callback and, on activity creation,
 * builds the splash ad from a JSON config file in the app's external files directory. SDK
 * callbacks go to the registered IUnityCallListener, then to adCallback. Once a listener is set,
 * canSkip lets adClear remove the splash overlay. The activity message must come before any splash
 * setup, because getADConfigPath reads SDKManager.currentActivity.
 */
package com.PrivaZo.MMO;

import android.app.Activity;
import android.app.Application;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.sdk.base.AD;
import com.sdk.base.SDKManager;
import com.sdk.common.ICallback;
import com.sdk.common.MessageCenter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class Sdk {
    /**
     * Splash fade-in length in milliseconds; SplashActivity also waits this long before leaving.
     */
    static long adTime = 2000;
    static String chuangshanjiaAppId = "YOUR_CHUANGSHANJIA_APP_ID";
    static String youlianghuiAppId = "YOUR_YOULIANGHUI_APP_ID";
    static String umengAppId  = "YOUR_UMENG_APP_KEY";
    static boolean debug = true;
    static boolean canSkip;
    static IUnityCallListener listener;
    /**
     * -1 means gameStart has not run yet; the first call stores the start time.
     */
    static long sdkTime = -1;

    static String adConfigName = "adConfig.txt";
    static boolean isShow;
    static View loadView;
    public static void initSdk() {
        SDKManager.debug = Sdk.debug;
        // The SDK's first argument must be a String, or the cast throws.
        SDKManager.iCallback = new ICallback() {
            @Override
            public void onCallback(Object... objects) {
                sdkCallback((String) objects[0]);
            }
        };
        
    }

    static AD adSplash;
    /**
     * An empty or unreadable config file yields the built-in default JSON. A config without "name"
     * throws at the lookup below, which leaves adSplash unchanged and skips the overlay.
     */
    public static AD showAD_Splash() {
        StringBuilder result = new StringBuilder();
        String path = getADConfigPath();
        File configFile = new File(path);
        try{
            FileInputStream fs = new FileInputStream(configFile);
            InputStreamReader isr = new InputStreamReader(fs);
            BufferedReader br = new BufferedReader(isr);
            String str = "";
            // readLine strips line endings, so a multi-line file is parsed as one joined line.
            while((str = br.readLine()) != null) {
                      result.append(str);
            }
        }catch(FileNotFoundException e){
            e.printStackTrace();
        }catch(IOException e) {
            e.printStackTrace();
        }

        JSONObject jo= null;



        try {
            if(result.length() > 0) {
                jo = new JSONObject(result.toString());
            } else {
                // no saved config: fall back to the default splash ad config
                jo = new JSONObject();
                jo.put("name", "com.sdk.youlianghui.YoulianghuiManager");
                jo.put("posId", "YOUR_SPLASH_POS_ID");
                jo.put("eventName","splashCallback");

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }



        try {
            jo.getString("name");
            adSplash = new AD();
            addAnimation();
        }catch (JSONException e) {
            e.printStackTrace();
        } 

        return adSplash;
   }
    /**
     * Replaces the whole config file with data; the next showAD_Splash reads it.
     */
    public static void writeADConfig(String data){
        String path =  getADConfigPath();
        File configFile = new File(path);
        try {
	     BufferedWriter writer = new BufferedWriter(new FileWriter(configFile));
             writer.write(data);
             writer.flush();
             writer.close();
        }catch(IOException e) {
            e.printStackTrace();
        }
    }
            
    /**
     * Returns null when the external files directory is missing, an existing file is unreadable,
     * or a new file cannot be created or written. A freshly created file is empty, which counts as
     * no config.
     */
    public static String getADConfigPath(){
            String path = null;
            File des = SDKManager.currentActivity.getExternalFilesDir(null);
            if(des.exists()){

                File file = new File(des.getPath()+"/"+adConfigName);
                if(file.exists()) {
                    if(file.canRead()){
                        path = file.getPath();
                    }
                }else{
                    try {
                    if(file.createNewFile()) {
			if(file.canWrite()) {
                            path = file.getPath();

                        }
                    }
                    }catch(IOException e) {
                        e.printStackTrace();
                    }

                }

            }
            return path;
    }
    /**
     * Logs msg with the first-call time and the elapsed milliseconds; a call 1500 ms after the
     * first logs diff 1500.
     */
    public static void gameStart(String msg) {
        long diff = 0;
        if(sdkTime==-1) {
            sdkTime = System.currentTimeMillis();
        }else {
            diff = System.currentTimeMillis() - sdkTime;
        }
        SDKManager.log("gameStart",msg,sdkTime,System.currentTimeMillis(),diff);
        try {
            JSONObject jo = new JSONObject(msg);
            String flag = jo.getString("flag");

        }catch(JSONException e) {

        }

    }
    /**
     * Only posts the message; handlerMessage runs later, through the center's callback.
     */
    public static void sendMessage(int what, Object... args) {
        gameStart("sendMessage->"+what);
        messageCenter.sendMessage(what, args);
        
    }
    static void handlerMessage(int what, Object msg) {
        gameStart("handlerMessage->"+what);
	// The varargs array arrives as the message object, so args[0] is the first value given to
	// sendMessage.
	Object[] args = (Object[]) msg;
        switch(what){
            case Sdk.what_APPLICATION_ONCREATE: {
                SDKManager.currentApplication = (Application)args[0];
                initSdk();
                break;

            }
            case Sdk.what_ACTIVITY_ONCREATE: {
                SDKManager.currentActivity= (Activity)args[0];
                gameStart("UnityPlayerActivity:onCreate");
	        showAD_Splash();
		break;
            }
            // Setting the listener makes the splash removable, and it is cleared at once unless
            // the ad is showing.
            case Sdk.what_UNITYHELPER_SETUNITYCALLLISTENER:{
		listener = (IUnityCallListener)args[0];
                gameStart("UnityHelper:setUnityCallListener");
                canSkip = true;
                if(isShow) {}else{
			adClear();
                }
                    
            }
            default: break;

        }
    }
    public static final int what_APPLICATION_ONCREATE = 1;
    public static final int what_ACTIVITY_ONCREATE = 2;
    public static final int what_UNITYHELPER_SETUNITYCALLLISTENER = 3;
    static MessageCenter messageCenter = new MessageCenter(new ICallback(){
               @Override
               public void onCallback(Object... objects) {
                   Message msg = (Message)objects[0];
                   handlerMessage(msg.what, msg.obj);
               }
    });

    /**
     * Lays the splash layout over the ad's root view and fades its image from transparent to
     * opaque over adTime.
     */
    static void addAnimation() {
        adSplash.getRootView().addView(loadView=View.inflate(SDKManager.currentActivity,R.layout.splash, null));
        ImageView imageView = loadView.findViewById(R.id.imageView);//获取图片资源
        loadView.requestFocus();//获取焦点
        AlphaAnimation a = new AlphaAnimation(0,1);
        a.setDuration(adTime);
        imageView.startAnimation(a);

    }
    static void adShow() {
        if(adSplash==null) return;
        isShow = true;
        adSplash.show();
    }
    /**
     * The null check is repeated inside the posted runnable because the ad may be released before
     * it runs. Only with canSkip set are the overlay and ad reference dropped, so later calls
     * return early.
     */
    static void adClear() {
        if(adSplash==null) return;
        adSplash.post(new Runnable(){
                        @Override
                        public void run() {
                            if(adSplash==null) return;
                            adSplash.clear();
                            if(canSkip) {
                                adSplash.getRootView().removeView(loadView);
                                loadView= null;
                                adSplash = null;
                            }
                        }
        });

    }
    /**
     * Returns early once the ad is released; otherwise it only checks for "name" and an int
     * "what".
     */
    static void adCallback(String msg) {
        gameStart("adCallback->"+adSplash+"->"+msg);
        if(adSplash == null) {
            return;
        }

        try {
            JSONObject jo = new JSONObject(msg);
            jo.getString("name");
            jo.getInt("what");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The listener receives each SDK message before adCallback does.
     */
    static void sdkCallback(String msg) {
        if(listener != null) {
            listener.onCallback(msg);
        }
        adCallback(msg);

    }
}
