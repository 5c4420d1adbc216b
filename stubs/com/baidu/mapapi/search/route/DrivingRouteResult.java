package com.baidu.mapapi.search.route;

/**
 * Stand-in for the Baidu search SDK's driving result (no registry serves the SDK).
 */
public class DrivingRouteResult extends RouteResult<DrivingRouteLine> {
}
