package com.baidu.mapapi.search.busline;

/**
 * Stand-in for the Baidu bus line request (no registry serves the SDK): a city and a line's uid.
 */
public class BusLineSearchOption {
    String city, uid;

    public BusLineSearchOption city(String city) {
        this.city = city;
        return this;
    }

    public BusLineSearchOption uid(String uid) {
        this.uid = uid;
        return this;
    }
}
