package com.baidu.mapapi.search.route;

/**
 * Stand-in for the Baidu search SDK's biking request (no registry serves the SDK).
 */
public class BikingRoutePlanOption extends RoutePlanOption<BikingRoutePlanOption> {
}
