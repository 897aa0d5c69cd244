/*
 * Runs when the process starts, before any activity: it starts the leak watcher, then hands the
 * application to Sdk.
 */
package com.PrivaZo.MMO;

import android.app.Application;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        LeakCanaryTest.getInstance().init(this);
        Sdk.sendMessage(Sdk.what_APPLICATION_ONCREATE, this);
    }

}
