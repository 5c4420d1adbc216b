package com.baidu.mapapi.search.route;

/**
 * Stand-in for the Baidu search SDK's driving request (no registry serves the SDK).
 */
public class DrivingRoutePlanOption extends RoutePlanOption<DrivingRoutePlanOption> {
}
