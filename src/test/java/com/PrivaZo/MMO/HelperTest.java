/*
 * Robolectric tests of the static helpers that work on the game activity. They cover permission
 * requests and how results reach the registered permission listener, activity results dispatched
 * by request code, the storage path choice, the toast, the leak watcher and debug logging. Before
 * each test a fresh UnityPlayerActivity is started and a listener is registered that records each
 * permission result as a string in heard. The permission tests read requests back from that same
 * activity, so the helpers must be acting on it.
 */
package com.PrivaZo.MMO;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.sdk.base.SDKManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

// The helpers that Unity's C# side calls on the game activity.
@RunWith(RobolectricTestRunner.class)
public class HelperTest {
    /**
     * READ and WRITE are requested together as one pair by requestReadWriteExternalPermission.
     */
    static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Recreated before every test; permission requests and results are read back from it.
     */
    UnityPlayerActivity game;
    /**
     * One entry per permission result delivered to the listener, in delivery order.
     */
    final List<String> heard = new ArrayList<String>();

    @Before
    public void startGame() {
        game = Robolectric.setupActivity(UnityPlayerActivity.class);
        PermissionHelper.setPermissionListener(new IPermissionResultListener() {
            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                // Encodes a result as code:permissions:grants with each array joined by commas,
                // for example 5:READ,WRITE:0,0.
                heard.add(requestCode + ":" + PermissionHelper.concatArrayToString(permissions)
                        + ":" + PermissionHelper.concatArrayToString(grantResults));
            }
        });
    }

    @Test
    public void grantedPermissionsAreReportedAtOnce() {
        // With both permissions already held, the helper reports at once with grants 0,0
        // (PERMISSION_GRANTED) and never asks the system, so no request is recorded on the
        // activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ, WRITE);
        PermissionHelper.requestReadWriteExternalPermission(5);
        assertEquals("5:" + READ + "," + WRITE + ":0,0", heard.get(0));
        assertNull(shadowOf(game).getLastRequestedPermission());
    }

    @Test
    public void askedPermissionsReportTheUsersAnswer() {
        // Without grants the request goes to the activity, and nothing is reported until the
        // answer comes back.
        PermissionHelper.requestReadWriteExternalPermission(6);
        assertTrue(heard.isEmpty());
        ShadowActivity.PermissionsRequest asked = shadowOf(game).getLastRequestedPermission();
        assertEquals(6, asked.requestCode);
        // Simulates the user denying READ and granting WRITE; the activity forwards this to the
        // listener, giving -1,0.
        game.onRequestPermissionsResult(6, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals("6:" + READ + "," + WRITE + ":-1,0", heard.get(0));
        assertFalse(ActivityHelper.isPermission(READ));
    }

    @Test
    public void phoneStatePermissionIsAskedUnderTheNamesCode() {
        PermissionHelper.requestReadPhoneStatePermission("login");
        ShadowActivity.PermissionsRequest asked = shadowOf(game).getLastRequestedPermission();
        // The request code comes from the name: its hashCode masked with Integer.MAX_VALUE, which
        // clears the sign bit so a negative hash still gives a non-negative code.
        int code = "login".hashCode() & Integer.MAX_VALUE;
        assertEquals(code, asked.requestCode);
        game.onRequestPermissionsResult(code, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(code + ":" + Manifest.permission.READ_PHONE_STATE + ":0", heard.get(0));
    }

    @Test
    public void activityResultReachesItsListener() {
        final List<Intent> results = new ArrayList<Intent>();
        // Registered under request code 9, which matches the startActivityForResult call below.
        ActivityHelper.addOnActivityResultListener(9, new PreferenceManager.OnActivityResultListener() {
            @Override
            public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                // Tags the returned intent with the codes the listener received, so the assertion
                // can read them back.
                results.add(data.putExtra("codes", requestCode + "/" + resultCode));
                return true;
            }
        });
        Intent pick = new Intent(Intent.ACTION_PICK);
        game.startActivityForResult(pick, 9);
        // Delivers RESULT_OK for the pick request; the activity passes it to the listener
        // registered under 9.
        shadowOf(game).receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertEquals("9/" + Activity.RESULT_OK, results.get(0).getStringExtra("codes"));
    }

    @Test
    public void storagePathFallsBackToCache() {
        // When storage is mounted, the path is the public external directory; when it is
        // unmounted, it falls back to the activity's cache directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(Environment.getExternalStoragePublicDirectory("").getAbsolutePath(),
                new UnityHelper().getExternalStoragePath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertEquals(game.getCacheDir().getAbsolutePath(), ActivityHelper.getExternalStoragePath());
    }

    @Test
    public void toastIsShown() {
        ActivityHelper.showToast();
        assertEquals("asdfasdf", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void leakWatchWatchesTheObject() throws Exception {
        // The private static refWatcher is read through reflection, because the test needs its set
        // of retained keys.
        Field watcher = LeakCanaryTest.class.getDeclaredField("refWatcher");
        watcher.setAccessible(true);
        Object refWatcher = watcher.get(null);
        // LeakCanary's RefWatcher adds a key to retainedKeys for each watch call and removes it
        // once the object is found collected.
        Field keys = refWatcher.getClass().getDeclaredField("retainedKeys");
        keys.setAccessible(true);
        Set<String> retained = (Set<String>) keys.get(refWatcher);
        // Counted before, because the application or earlier code may already have watched
        // objects.
        int before = retained.size();
        Object watched = new Object();
        // One watch call should add exactly one key; watched is still referenced, so its key
        // cannot have been cleared yet.
        LeakCanaryTest.getInstance().test(watched);
        assertEquals(before + 1, retained.size());
    }

    @Test
    public void debugHelpersLog() {
        // These two calls produce the log lines checked by tag below.
        Robolectric.setupActivity(MyActivity.class);
        new com.PrivaZo.MMO.Test();
        assertEquals("--->", ShadowLog.getLogsForTag("+++").get(0).msg);
        assertEquals("+++", ShadowLog.getLogsForTag("Test--->").get(0).msg);

        // Existing lines are counted first, so only lines written by this test are compared.
        int logged = ShadowLog.getLogsForTag("SDKManager").size();
        // With debug off, log writes nothing; with it on, the message is logged under the
        // SDKManager tag prefixed with ->.
        SDKManager.debug = false;
        SDKManager.log("quiet");
        SDKManager.debug = true;
        assertEquals(logged, ShadowLog.getLogsForTag("SDKManager").size());
        SDKManager.log("loud");
        assertEquals("->loud", ShadowLog.getLogsForTag("SDKManager").get(logged).msg);
    }
}
