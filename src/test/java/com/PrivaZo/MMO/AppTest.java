/*
 * Robolectric tests of the app's start-up path. They cover the application registering with
 * SDKManager, the splash activity putting the loading overlay into its content frame and then
 * handing off to the game activity, and a Unity listener removing the game activity's overlay.
 * They also cover ad config being written and read back, and the splash image being added and
 * removed. Most tests idle the main looper before asserting, because the effects they check only
 * appear once queued main-looper work has run.
 */
package com.PrivaZo.MMO;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sdk.base.SDKManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The app's start, splash, game activity, Unity link and ad config.
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Runs the tasks already due on the main looper without advancing the clock, so delayed tasks
     * stay pending.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The window's content frame, which the overlay's root view is expected to sit in directly.
     */
    static ViewGroup content(android.app.Activity activity) {
        return activity.findViewById(Window.ID_ANDROID_CONTENT);
    }

    @Test
    public void applicationStartReachesSdk() {
        // The application's onCreate has already run, and idling flushes anything it queued before
        // SDKManager's static fields are checked.
        idle();
        assertSame(RuntimeEnvironment.getApplication(), SDKManager.currentApplication);
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertNotNull(SDKManager.iCallback);
    }

    @Test
    public void splashShowsOverlayThenGoesToGame() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        idle();
        assertSame(splash, SDKManager.currentActivity);
        assertNotNull(Sdk.listener);
        // Expected nesting: loadView inside adSplash's root view, which itself sits in the content
        // frame.
        assertSame(Sdk.adSplash.getRootView(), Sdk.loadView.getParent());
        assertSame(content(splash), Sdk.adSplash.getRootView().getParent());

        // Advances the paused clock by 2000 ms so delayed tasks due in that window run, including
        // the switch to the game activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(UnityPlayerActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void gameActivityShowsOverlayAndUnityListenerClearsIt() {
        UnityPlayerActivity game = Robolectric.setupActivity(UnityPlayerActivity.class);
        idle();
        assertSame(game, SDKManager.currentActivity);
        // Held locally so the same view can still be checked after Sdk.adSplash is cleared.
        View loadView = Sdk.loadView;
        assertSame(Sdk.adSplash.getRootView(), loadView.getParent());
        assertSame(content(game), Sdk.adSplash.getRootView().getParent());

        final List<String> heard = new ArrayList<String>();
        UnityHelper helper = new UnityHelper();
        helper.setUnityCallListener(new IUnityCallListener() {
            @Override
            public void onCallback(String json) {
                heard.add(json);
            }
        });
        // The overlay is removed only after queued work runs: the view is then detached and
        // Sdk.adSplash is null.
        idle();
        assertNull(loadView.getParent());
        assertNull(Sdk.adSplash);
        // onCallback passes the JSON string to the registered listener unchanged.
        helper.onCallback("{\"what\":1}");
        assertEquals("{\"what\":1}", heard.get(0));
    }

    @Test
    public void adConfigIsWrittenAndReadBack() {
        Robolectric.setupActivity(UnityPlayerActivity.class);
        idle();
        // Cleared so that each showAD_Splash call below decides from the written config alone.
        Sdk.adSplash = null;
        Sdk.writeADConfig("{\"posId\":\"1\"}");
        assertNull("a config without name shows no overlay", Sdk.showAD_Splash());
        Sdk.writeADConfig("{\"name\":\"a.B\"}");
        assertNotNull(Sdk.showAD_Splash());
        Sdk.adSplash = null;
        Sdk.writeADConfig("");
        assertNotNull("an empty config falls back to the default", Sdk.showAD_Splash());
    }

    @Test
    public void splashImageIsShownAndHidden() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        LinearLayout layout = (LinearLayout) content(splash).getChildAt(0);
        // Counted first, so the check holds whatever the layout already contains.
        int children = layout.getChildCount();
        splash.showSplash();
        assertEquals(children + 1, layout.getChildCount());
        assertTrue(layout.getChildAt(children) instanceof ImageView);
        // Removal is only visible after the main looper runs, hence the idle before counting.
        splash.hideSplash();
        idle();
        assertEquals(children, layout.getChildCount());
    }
}
