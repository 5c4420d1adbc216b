package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map my-location display settings (no registry serves the SDK); nothing is
 * rendered, so they are not kept.
 */
public class MyLocationConfiguration {
    public enum LocationMode {
        FOLLOWING
    }

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
    }
}
