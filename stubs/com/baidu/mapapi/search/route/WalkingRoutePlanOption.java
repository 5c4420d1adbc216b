package com.baidu.mapapi.search.route;

/**
 * Stand-in for the Baidu search SDK's walking request (no registry serves the SDK).
 */
public class WalkingRoutePlanOption extends RoutePlanOption<WalkingRoutePlanOption> {
}
