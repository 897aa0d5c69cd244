/*
 * Routes ActivityHelper's permission flow to the single listener set with setPermissionListener.
 * Each request registers a forwarder under its code. A result that arrives later from the dialog
 * and one reported at once for permissions already granted both reach the same listener.
 */
package com.PrivaZo.MMO;

import android.Manifest;
import android.content.pm.PackageManager;

public class PermissionHelper {
    private static final String TAG = PermissionHelper.class.getSimpleName();   
    /**
     * Read when a result arrives, not at request time, so replacing it in between redirects
     * pending results.
     */
    private static IPermissionResultListener prListener = null;

    public static void requestPermissions(String[] permissions, int requestCode){
        ActivityHelper.addOnPermssionResultListener(requestCode, new IPermissionResultListener() {
            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                if(PermissionHelper.prListener != null) {
                            PermissionHelper.prListener.onRequestPermissionsResult(requestCode,permissions,grantResults);
                }
            }

        });
        // True means no dialog was shown, so a result with every entry granted is built here.
        // False means the forwarder above receives the real result later.
        boolean r = ActivityHelper.requestPermissions(permissions, requestCode);
        if(r) {
                if(PermissionHelper.prListener != null) {
                            // already granted: report success for every permission
                            int[] grantResult = new int[permissions.length];
                            for(int i = 0; i < permissions.length; i++) {
                                     grantResult[i] = PackageManager.PERMISSION_GRANTED;

                            }
                            prListener.onRequestPermissionsResult(requestCode,permissions,grantResult);
                }
        }
    }

    public static void setPermissionListener(IPermissionResultListener listener){
        PermissionHelper.prListener = listener;
    }
    public static void requestReadPhoneStatePermission(String prLogicName) {
        String[] permissions = { Manifest.permission.READ_PHONE_STATE };
        // The mask clears the sign bit so the code is never negative; a hashCode of -5 becomes
        // 2147483643.
        requestPermissions(permissions, prLogicName.hashCode() & Integer.MAX_VALUE);
    }
    public static void requestReadWriteExternalPermission(int callId) {
        String[] permissions = {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            requestPermissions(permissions, callId);
    }

    /**
     * Joins with commas and no trailing comma: {"a","b"} gives "a,b", and an empty array gives an
     * empty string.
     */
    public static String concatArrayToString(String[] strs){
        String ret = "";
        for (int i = 0; i < strs.length; i++){
          if( i < strs.length-1) {
              ret += strs[i]+",";
          }else{
              ret += strs[i];
          }
        }
        return ret;
    }
    /**
     * Same joining for ints: {0,-1} gives "0,-1".
     */
    public static String concatArrayToString(int[] ints){
        String ret = "";
        for (int i = 0; i < ints.length; i++){
        if( i < ints.length-1) {
            ret += ints[i]+",";
        }else{
            ret += ints[i];
        }
}
        return ret;
    }
}
