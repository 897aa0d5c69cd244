/*
 * Registers itself with ActivityHelper on creation. Permission and activity results go first to
 * the listener stored under their request code, then to the framework's handler.
 */
package com.PrivaZo.MMO;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

public class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        ActivityHelper.doPermisionsResult(requestCode,permissions,grantResults);
	super.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A code with no registered listener yields null, so unrequested results just go on to
        // super.
        PreferenceManager.OnActivityResultListener listener = ActivityHelper.getOnActivityResultListeners().get(requestCode);
        if(listener != null) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
