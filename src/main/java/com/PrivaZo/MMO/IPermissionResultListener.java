/*
 * Callback receiving a permission request's outcome, matched by request code.
 */
package com.PrivaZo.MMO;

public interface IPermissionResultListener {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

}
