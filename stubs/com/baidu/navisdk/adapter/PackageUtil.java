package com.baidu.navisdk.adapter;

import android.os.Environment;

/** Stand-in for the Baidu navigation SDK (no registry serves it): finds the mounted sdcard. */
public class PackageUtil {
    public static String getSdcardDir() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory().getPath() : null;
    }
}
