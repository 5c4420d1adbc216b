package com.baidu.mapapi;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Baidu map SDK's start-up (no registry serves the SDK): the map views and
 * searches here need nothing set up, so it only records and logs the call.
 */
public class SDKInitializer {
    private static Context context;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext();
        Log.d("SDKInitializer", "initialize " + context.getPackageName());
    }
}
