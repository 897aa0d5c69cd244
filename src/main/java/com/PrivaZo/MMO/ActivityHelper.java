/*
 * Static helper shared by the app's activities. It keeps one Context set by init and checks
 * permissions against it. It also holds two maps from request code to listener, which BaseActivity
 * reads when the framework delivers permission or activity results. init must run before
 * isPermission, requestPermissions, getExternalStoragePath or showToast, because they all read
 * sContext.
 */
package com.PrivaZo.MMO;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ActivityHelper{
    /**
     * Set by init and overwritten on each call, so it holds the most recently created
     * BaseActivity.
     */
    private static Context sContext;
    private static final String TAG = "ActivityPrefsFile";

    /**
     * Keyed by request code; a second registration under the same code replaces the first, and
     * entries are never removed.
     */
    private static Map<Integer, PreferenceManager.OnActivityResultListener> onActivityResultListeners = new HashMap();

    private static Map<Integer, IPermissionResultListener> onPermissionResultListeners = new HashMap<Integer, IPermissionResultListener>();

    public static void addOnActivityResultListener(Integer requestCode, PreferenceManager.OnActivityResultListener listener) {
        onActivityResultListeners.put(requestCode, listener);
    }
    public static void addOnPermssionResultListener(Integer requestCode, IPermissionResultListener listener) {
        onPermissionResultListeners.put(requestCode, listener);
    }
    public static Map<Integer, PreferenceManager.OnActivityResultListener> getOnActivityResultListeners(){
        return onActivityResultListeners;
    }
    public static Map<Integer, IPermissionResultListener> getOnPermissionResultListeners(){
        return onPermissionResultListeners;
    
    }

    public static void init(Context context){
        sContext = context;

    }

    /**
     * Before API 23 (M) there are no runtime permissions, so every permission counts as granted.
     * From M on, the stored Context's checkSelfPermission decides.
     */
    public static boolean isPermission(String permission){
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            return true;
        } else{
            int ret = sContext.checkSelfPermission(permission);
            if(ret != PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, permission + " IS NOT granted...");
                return false;
            } else {
                Log.d(TAG, permission + " is granted...");
                return true;
            }
        }
    }

    /**
     * Dispatches to at most one listener, the one stored under requestCode; results for other
     * codes are dropped without notice.
     */
    public static void doPermisionsResult(int requestCode, String[] permissions, int[] grantResults){
	    if(ActivityHelper.onPermissionResultListeners.containsKey(requestCode)) {
            IPermissionResultListener prl = ActivityHelper.onPermissionResultListeners.get(requestCode);
            if(prl != null) {
                prl.onRequestPermissionsResult(requestCode, permissions, grantResults);
	        }
        }

    }
    /**
     * Returns true when nothing has to be asked: an empty array, a pre-M device, or every
     * permission already granted. Returns false after opening the system dialog, and the answer
     * then arrives through doPermisionsResult. For example, if the first of two permissions is
     * granted and the second is not, the loop stops at the second and both are requested.
     */
    public static boolean requestPermissions(String[] permissions, int requestCode){
        if(permissions.length==0) {
            return true;
        }
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
		return true;
        }
        boolean isNeedRequest = false;
        for(String per : permissions) {
            if(!ActivityHelper.isPermission(per)) {
                isNeedRequest = true;
                break;
            }
        }
        // Here the stored Context must be an Activity, as BaseActivity.onCreate provides.
        if(isNeedRequest){
            ((Activity) sContext).requestPermissions(permissions,requestCode);
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * Uses the public external storage root only when it is mounted and not removable. Otherwise
     * it falls back to the app's cache directory from getCacheDir.
     */
    public static String getExternalStoragePath(){
        String state = Environment.getExternalStorageState();
        if(state.equals(Environment.MEDIA_MOUNTED)
           && !Environment.isExternalStorageRemovable()){
            File f = Environment.getExternalStoragePublicDirectory("");
            return f.getAbsolutePath();
        }
        File extCacheDir = sContext.getCacheDir();
        return extCacheDir.getAbsolutePath();
	
    }

    public static void showToast() {
        Toast.makeText(sContext, "asdfasdf", Toast.LENGTH_LONG).show();

    }

    /**
     * Forwards to Sdk's message center, so callers of this helper can post events by code.
     */
    public static void sendMessage(int what, Object... args) {
        Sdk.sendMessage(what, args);
    }
}
