package com.baidu.mapapi.map;

import android.graphics.Point;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map controller (no registry serves the SDK; nothing is rendered): keeps
 * the camera, overlays and my-location data the app sets, and logs each change.
 */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    private static final String TAG = "BaiduMap";

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus mapStatus);

        void onMapStatusChange(MapStatus mapStatus);

        void onMapStatusChangeFinish(MapStatus mapStatus);
    }

    private MyLocationData myLocationData;
    private final List<OverlayOptions> overlays = new ArrayList<>();
    private MapStatus mapStatus = new MapStatus(new LatLng(39.915, 116.404), 12);
    private OnMapStatusChangeListener onMapStatusChangeListener;

    /**
     * Ignored here; in the Baidu SDK this switches the map's tile type.
     */
    public void setMapType(int mapType) {
    }

    public void setMyLocationEnabled(boolean enabled) {
        Log.d(TAG, "my location enabled: " + enabled);
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        Log.d(TAG, "my location at (" + data.latitude + "," + data.longitude + ")");
    }

    public MyLocationData getLocationData() {
        return myLocationData;
    }

    /**
     * Ignored here; in the Baidu SDK this moves the compass on screen.
     */
    public void setCompassPosition(Point position) {
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        onMapStatusChangeListener = listener;
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
        Log.d(TAG, "add overlay " + options);
    }

    public List<OverlayOptions> getOverlays() {
        return overlays;
    }

    /**
     * Removes every overlay; the my-location layer stays.
     */
    public void clear() {
        overlays.clear();
        Log.d(TAG, "clear");
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    /**
     * Moves the camera at once; a target or zoom left unset keeps the current one.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        // Unlike the Baidu SDK's timed animation, all three listener calls run here, in order,
        // before this call returns.
        if (onMapStatusChangeListener != null) {
            onMapStatusChangeListener.onMapStatusChangeStart(mapStatus);
        }
        MapStatus to = update.mapStatus;
        mapStatus = new MapStatus(to.target != null ? to.target : mapStatus.target, to.zoom > 0 ? to.zoom : mapStatus.zoom);
        Log.d(TAG, "camera " + mapStatus.target + " zoom " + mapStatus.zoom);
        if (onMapStatusChangeListener != null) {
            onMapStatusChangeListener.onMapStatusChange(mapStatus);
            onMapStatusChangeListener.onMapStatusChangeFinish(mapStatus);
        }
    }
}
