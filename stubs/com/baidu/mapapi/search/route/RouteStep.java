package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu search SDK's route step (no registry serves the SDK): its way points,
 * metres, seconds and words.
 */
public class RouteStep implements Serializable {
    /** Latitude and longitude pairs, as LatLng is only Parcelable. */
    double[] wayPoints;
    int distance, duration;
    String instructions;

    public List<LatLng> getWayPoints() {
        List<LatLng> points = new ArrayList<>();
        for (int i = 0; i < wayPoints.length; i += 2) {
            points.add(new LatLng(wayPoints[i], wayPoints[i + 1]));
        }
        return points;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public String getInstructions() {
        return instructions;
    }
}
