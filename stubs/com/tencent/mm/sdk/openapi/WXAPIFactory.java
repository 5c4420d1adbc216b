package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the WeChat open SDK (no registry serves it): a plain stand-in of the WeChat app
 * that records which app ids were registered with it.
 */
public class WXAPIFactory {
    private static final String TAG = "WXAPIFactory";
    private static final Set<String> REGISTERED = new HashSet<>();

    public static IWXAPI createWXAPI(Context context, String appId) {
        Log.d(TAG, "createWXAPI: " + appId);
        return id -> {
            synchronized (REGISTERED) {
                REGISTERED.add(id);
                Log.d(TAG, "registerApp: " + id + ", registered now " + REGISTERED);
            }
            return true;
        };
    }
}
