/*
 * Plain class whose constructor only writes a debug log line.
 */
package com.PrivaZo.MMO;

import android.util.Log;

public class Test{
    public Test() {
        Log.d("Test--->", "+++");
    }

}
