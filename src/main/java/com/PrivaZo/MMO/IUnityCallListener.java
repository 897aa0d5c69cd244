package com.PrivaZo.MMO;

/**
 * Receives the JSON strings forwarded by Sdk.sdkCallback and UnityHelper.onCallback.
 */
public interface IUnityCallListener {
    //java send message to unity

    void onCallback(String json);
}
