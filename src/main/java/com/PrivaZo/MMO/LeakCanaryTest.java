/*
 * Lazy singleton around LeakCanary: init installs the watcher on the Application, and test hands
 * objects to it while keeping the last one in a static field.
 */
package com.PrivaZo.MMO;

import android.app.Application;
import android.content.Context;

import com.sdk.base.SDKManager;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

public class LeakCanaryTest {
    private static LeakCanaryTest instance = null;
    private static Object object = null;
    private static RefWatcher refWatcher;
    private LeakCanaryTest() {
        instance = this;

    }
    public static LeakCanaryTest getInstance() {
        if(instance == null) {
            new LeakCanaryTest();
        }
        return instance;
    }

    /**
     * Relies on refWatcher having been set by init.
     */
    public void test(Object object) {
        refWatcher.watch(object);
        LeakCanaryTest.object = object;
    }

    public void init(Context context){
        SDKManager.log("init++++1");
        // LeakCanary's heap analysis runs in its own process, which must not install another
        // watcher.
        if (LeakCanary.isInAnalyzerProcess(context)) {
            return;
        }
        SDKManager.log("init++++2");
        refWatcher = LeakCanary.install((Application)context);
    }
    
}
