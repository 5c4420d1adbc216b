package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's fix (no registry serves the SDK): a position, its accuracy
 * radius in metres and the city it lies in, if known.
 */
public class BDLocation {
    private double latitude, longitude;
    private float radius;
    private String city;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getCity() {
        return city;
    }

    void set(double latitude, double longitude, float radius, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.city = city;
    }
}
