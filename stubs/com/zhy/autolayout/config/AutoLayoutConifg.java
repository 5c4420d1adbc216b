/*
 * init must run before AutoUtils scales anything, since all four sizes stay 0 until then.
 */
package com.zhy.autolayout.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

/**
 * Stand-in for the AutoLayout library (no registry serves it): reads the design size from the
 * manifest meta-data and the screen size from the device.
 */
public class AutoLayoutConifg {
    private static final String TAG = "AutoLayoutConifg";
    private static final AutoLayoutConifg INSTANCE = new AutoLayoutConifg();
    /**
     * useDeviceSize only changes the log line here, and nothing reads it to choose a screen size.
     */
    private boolean useDeviceSize;
    private int screenWidth, screenHeight, designWidth, designHeight;

    public static AutoLayoutConifg getInstance() {
        return INSTANCE;
    }

    public AutoLayoutConifg useDeviceSize() {
        useDeviceSize = true;
        return this;
    }

    public void init(Context context) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            if (meta != null) {
                designWidth = meta.getInt("design_width");
                designHeight = meta.getInt("design_height");
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "no application info for " + context.getPackageName(), e);
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        Log.d(TAG, "init: design " + designWidth + "x" + designHeight + ", screen " + screenWidth
                + "x" + screenHeight + (useDeviceSize ? " (device size)" : ""));
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getDesignWidth() {
        return designWidth;
    }

    public int getDesignHeight() {
        return designHeight;
    }
}
