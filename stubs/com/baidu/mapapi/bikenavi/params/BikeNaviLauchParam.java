package com.baidu.mapapi.bikenavi.params;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for the Baidu bike navigation SDK (no registry serves it): a route's two ends. */
public class BikeNaviLauchParam {
    private LatLng startPt, endPt;

    public BikeNaviLauchParam stPt(LatLng pt) {
        startPt = pt;
        return this;
    }

    public BikeNaviLauchParam endPt(LatLng pt) {
        endPt = pt;
        return this;
    }

    public LatLng getStartPt() {
        return startPt;
    }

    public LatLng getEndPt() {
        return endPt;
    }
}
