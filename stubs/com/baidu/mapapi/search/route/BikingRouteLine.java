package com.baidu.mapapi.search.route;

/**
 * Stand-in for the Baidu search SDK's biking route (no registry serves the SDK).
 */
public class BikingRouteLine extends RouteLine<BikingRouteLine.BikingStep> {

    public static class BikingStep extends RouteStep {
    }
}
