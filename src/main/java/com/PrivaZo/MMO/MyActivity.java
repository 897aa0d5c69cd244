/*
 * Bare activity that only logs a marker line when created.
 */
package com.PrivaZo.MMO;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class MyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("+++","--->");
    }

}
