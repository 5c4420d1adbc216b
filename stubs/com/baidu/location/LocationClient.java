package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.BusNetwork;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's client (no registry serves the SDK): each start asks
 * Android for its last known GPS or network location and, on the main thread, hands it on with the
 * city whose bus stations lie near it. With no fix (or no permission) there is no callback.
 */
public class LocationClient {
    private static final String TAG = "LocationClient";
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        Log.d(TAG, "start");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                locate();
            }
        });
    }

    public void stop() {
        started = false;
        Log.d(TAG, "stop");
    }

    private void locate() {
        if (!started) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix;
        try {
            fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (fix == null) {
                fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            fix = null;
        }
        if (fix == null) {
            Log.d(TAG, "no fix");
            return;
        }
        BDLocation location = new BDLocation();
        location.set(fix.getLatitude(), fix.getLongitude(), fix.getAccuracy(),
                BusNetwork.cityNear(new LatLng(fix.getLatitude(), fix.getLongitude())));
        Log.d(TAG, "fix (" + fix.getLatitude() + "," + fix.getLongitude() + ") city " + location.getCity());
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
