/*
 * Converts pixels to scaled pixels and rounds doubles to one decimal place.
 */
package com.bellazo.tcmall.util;

import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DensityUtils {

    public static int px2sp(Context context, float pxValue) {
        // Adding 0.5 before the cast rounds positive values to the nearest whole number: 47 px at
        // scaledDensity 3 gives 15.67, then 16.
        return (int) (pxValue / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * Rounds to one decimal place, e.g. 2.345 gives 2.3.
     */
    public static double getFormatNum(double num) {
        return new BigDecimal(num).setScale(1, RoundingMode.HALF_UP).doubleValue();
    }
}
