package com.baidu.mapapi;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Baidu map SDK's start-up (no registry serves the SDK): the map views and
 * searches here need nothing set up, so it only logs the call.
 */
public class SDKInitializer {

    public static void initialize(Context context) {
        Log.d("SDKInitializer", "initialize " + context.getPackageName());
    }
}
