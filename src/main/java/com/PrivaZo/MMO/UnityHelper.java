/*
 * Entry point for the game side. Setting a listener also posts it to Sdk, and onCallback relays
 * JSON to that listener when one is set.
 */
package com.PrivaZo.MMO;

public class UnityHelper {
    private IUnityCallListener listener;
    public void setUnityCallListener(IUnityCallListener listener) {
            this.listener = listener;
            Sdk.sendMessage(Sdk.what_UNITYHELPER_SETUNITYCALLLISTENER,listener);
    
    }
    public String getExternalStoragePath() {
        return ActivityHelper.getExternalStoragePath();
    }
    public void onCallback(String json){
        if(listener != null) {
        	listener.onCallback(json);

        }
    
    }
}
