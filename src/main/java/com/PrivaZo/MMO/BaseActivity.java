package com.PrivaZo.MMO;

import android.app.Activity;
import android.os.Bundle;

public class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.init(this);

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        ActivityHelper.doPermisionsResult(requestCode,permissions,grantResults);
	super.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

}
