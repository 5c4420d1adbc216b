package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;

/**
 * Stand-in for the Baidu biking route overlay (no registry serves the SDK).
 */
public class BikingRouteOverlay extends RouteOverlay {

    public BikingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
