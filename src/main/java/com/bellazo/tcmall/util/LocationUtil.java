/*
 * Wraps a location client that reports to this listener, which forwards each fix to the activity
 * given at construction. That activity must implement OnLocationResult, or the constructor throws
 * ClassCastException. Callers start and stop the client themselves.
 */
package com.bellazo.tcmall.util;

import android.app.Activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * Locates the device and hands each fix to the activity, which implements OnLocationResult.
 */
public class LocationUtil implements BDLocationListener {
    private LocationClient locationClient;
    private OnLocationResult onLocationResult;

    public LocationUtil(Activity activity) {
        onLocationResult = (OnLocationResult) activity;
        locationClient = new LocationClient(activity.getApplicationContext());
        // The listener is registered before any start, so the first fix already reaches
        // onReceiveLocation.
        locationClient.registerLocationListener(this);
    }

    public void startLocation() {
        locationClient.start();
    }

    public void stopLocaiton() {
        locationClient.stop();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        onLocationResult.onResult(location);
    }

    public interface OnLocationResult {
        void onResult(BDLocation location);
    }
}
