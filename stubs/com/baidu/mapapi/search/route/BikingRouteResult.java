package com.baidu.mapapi.search.route;

/**
 * Stand-in for the Baidu search SDK's biking result (no registry serves the SDK).
 */
public class BikingRouteResult extends RouteResult<BikingRouteLine> {
}
