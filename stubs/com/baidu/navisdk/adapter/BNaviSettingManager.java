package com.baidu.navisdk.adapter;

import android.util.Log;

/** Stand-in for the Baidu navigation SDK (no registry serves it): keeps the guide settings. */
public class BNaviSettingManager {
    private static final String TAG = "BNaviSettingManager";
    private static int showTotalRoadConditionBar, voiceMode, realRoadCondition;

    public static void setShowTotalRoadConditionBar(int value) {
        showTotalRoadConditionBar = value;
        Log.d(TAG, "setShowTotalRoadConditionBar: " + value);
    }

    public static void setVoiceMode(int value) {
        voiceMode = value;
        Log.d(TAG, "setVoiceMode: " + value);
    }

    public static void setRealRoadCondition(int value) {
        realRoadCondition = value;
        Log.d(TAG, "setRealRoadCondition: " + value);
    }
}
