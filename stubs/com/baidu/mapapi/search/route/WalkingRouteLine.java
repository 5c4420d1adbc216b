package com.baidu.mapapi.search.route;

/**
 * Stand-in for the Baidu search SDK's walking route (no registry serves the SDK).
 */
public class WalkingRouteLine extends RouteLine<WalkingRouteLine.WalkingStep> {

    public static class WalkingStep extends RouteStep {
    }
}
