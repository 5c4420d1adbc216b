package com.baidu.navisdk.adapter;

import android.util.Log;

/** Stand-in for the Baidu navigation SDK (no registry serves it): logs the guide settings. */
public class BNaviSettingManager {
    private static final String TAG = "BNaviSettingManager";

    public static void setShowTotalRoadConditionBar(int value) {
        Log.d(TAG, "setShowTotalRoadConditionBar: " + value);
    }

    public static void setVoiceMode(int value) {
        Log.d(TAG, "setVoiceMode: " + value);
    }

    public static void setRealRoadCondition(int value) {
        Log.d(TAG, "setRealRoadCondition: " + value);
    }
}
