package com.baidu.mapapi.search.core;

import java.io.Serializable;

/**
 * Stand-in for the Baidu search SDK's route node (no registry serves the SDK): a named stop of a route.
 */
public class RouteNode implements Serializable {
    private final String title;

    public RouteNode(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
