package com.PrivaZo.MMO;

import android.os.Bundle;

// The game's activity. The Unity player view itself is not part of this project:
// here it only hands itself to Sdk, which shows the loading overlay over it.
public class UnityPlayerActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Once the main looper idles, this activity is SDKManager.currentActivity and carries the
        // loading overlay.
        ActivityHelper.sendMessage(Sdk.what_ACTIVITY_ONCREATE, this);
    }

}
