package com.baidu.navisdk.adapter;

import java.io.Serializable;

/** Stand-in for the Baidu navigation SDK (no registry serves it): one point of a route to plan. */
public class BNRoutePlanNode implements Serializable {
    public enum CoordinateType { BD09LL }

    private final double longitude, latitude;
    private final String name, description;
    private final CoordinateType type;

    public BNRoutePlanNode(double longitude, double latitude, String name, String description,
            CoordinateType type) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.name = name;
        this.description = description;
        this.type = type;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getName() {
        return name;
    }
}
