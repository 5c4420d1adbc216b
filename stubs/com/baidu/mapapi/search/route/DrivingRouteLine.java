package com.baidu.mapapi.search.route;

/**
 * Stand-in for the Baidu search SDK's driving route (no registry serves the SDK).
 */
public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {

    public static class DrivingStep extends RouteStep {
    }
}
