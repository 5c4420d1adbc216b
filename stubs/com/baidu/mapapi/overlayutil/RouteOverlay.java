package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.RouteLine;
import com.baidu.mapapi.search.route.RouteStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-ins for the Baidu route overlays (no registry serves the SDK): puts a route's
 * way points on the map as one line.
 */
public class RouteOverlay {
    private final BaiduMap baiduMap;
    private RouteLine<?> routeLine;

    public RouteOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setData(RouteLine<?> routeLine) {
        this.routeLine = routeLine;
    }

    public void addToMap() {
        List<LatLng> points = new ArrayList<>();
        for (RouteStep step : routeLine.getAllStep()) {
            points.addAll(step.getWayPoints());
        }
        baiduMap.addOverlay(new PolylineOptions().points(points));
    }
}
