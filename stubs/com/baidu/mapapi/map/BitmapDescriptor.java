package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map marker image (no registry serves the SDK): the drawable resource it
 * shows, until recycled.
 */
public class BitmapDescriptor {
    public final int resourceId;
    private boolean recycled;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public void recycle() {
        recycled = true;
    }

    @Override
    public String toString() {
        return "image " + resourceId + (recycled ? " (recycled)" : "");
    }
}
