/*
 * Returns the display height in pixels, taken from the context's display metrics.
 */
package com.bellazo.tcmall.util;

import android.content.Context;

public class SystemUtil {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
