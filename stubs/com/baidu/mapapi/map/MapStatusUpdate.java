package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map camera change (no registry serves the SDK): the camera to move to.
 */
public class MapStatusUpdate {
    final MapStatus mapStatus;

    MapStatusUpdate(MapStatus mapStatus) {
        this.mapStatus = mapStatus;
    }
}
