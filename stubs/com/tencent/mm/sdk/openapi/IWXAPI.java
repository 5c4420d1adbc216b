package com.tencent.mm.sdk.openapi;

/** Stand-in for the WeChat open SDK (no registry serves it): the app's link to WeChat. */
public interface IWXAPI {
    boolean registerApp(String appId);
}
