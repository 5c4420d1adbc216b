package com.zhy.autolayout.utils;

import com.zhy.autolayout.config.AutoLayoutConifg;

/**
 * Stand-in for the AutoLayout library (no registry serves it): scales design pixels to the
 * screen (unscaled when no design size is known).
 */
public class AutoUtils {
    public static int getPercentWidthSize(int val) {
        AutoLayoutConifg c = AutoLayoutConifg.getInstance();
        return scale(val, c.getScreenWidth(), c.getDesignWidth());
    }

    public static int getPercentHeightSize(int val) {
        AutoLayoutConifg c = AutoLayoutConifg.getInstance();
        return scale(val, c.getScreenHeight(), c.getDesignHeight());
    }

    private static int scale(int val, int screen, int design) {
        return design <= 0 ? val : Math.round((float) val * screen / design);
    }
}
