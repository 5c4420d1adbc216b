package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;

/**
 * Stand-in for the Baidu driving route overlay (no registry serves the SDK).
 */
public class DrivingRouteOverlay extends RouteOverlay {

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
