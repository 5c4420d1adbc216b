package com.baidu.mapapi.search.core;

import java.io.Serializable;

/**
 * Stand-in for the Baidu search SDK's vehicle of a transit step (no registry serves the SDK): the
 * line's name and uid, and how many stations the ride passes.
 */
public class VehicleInfo implements Serializable {
    private final String title, uid;
    private final int passStationNum;

    public VehicleInfo(String title, String uid, int passStationNum) {
        this.title = title;
        this.uid = uid;
        this.passStationNum = passStationNum;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public int getPassStationNum() {
        return passStationNum;
    }
}
