package com.baidu.mapapi.search.route;

/**
 * Stand-in for the Baidu search SDK's walking result (no registry serves the SDK).
 */
public class WalkingRouteResult extends RouteResult<WalkingRouteLine> {
}
