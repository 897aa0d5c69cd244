/*
 * Walks the launch sequence as a printed trace rather than assertions. It resolves the launcher
 * activity from the package manager and starts it, then lets 2000 ms of main-looper time pass so
 * the splash fires its next intent. It starts the game activity from that intent, then registers a
 * Unity listener as the C# side would. The printed lines show which activity is in front and
 * whether the loading overlay exists before and after the listener arrives.
 */
package com.PrivaZo.MMO;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

// The README's start: Robolectric plays Android, this class plays Unity's C# side.
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {
    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        // Sends Robolectric's log output to stdout, so SDK log lines interleave with the printed
        // trace.
        ShadowLog.stream = System.out;
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getSimpleName());
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher class is only known by name from the manifest, hence Class.forName and the
        // unchecked cast.
        Activity splash = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(launcher.getComponent().getClassName()), launcher).setup().get();
        System.out.println("showing: " + splash.getClass().getSimpleName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity game = Robolectric.buildActivity(UnityPlayerActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("showing: " + game.getClass().getSimpleName() + ", loading overlay: " + (Sdk.loadView != null));

        new UnityHelper().setUnityCallListener(new IUnityCallListener() {
            @Override
            public void onCallback(String json) {
                System.out.println("Unity received: " + json);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("showing: " + game.getClass().getSimpleName() + ", loading overlay: " + (Sdk.loadView != null));
    }
}
