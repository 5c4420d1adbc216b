package com.baidu.mapapi.search.route;

/**
 * Stand-in for the Baidu search SDK's transit result (no registry serves the SDK).
 */
public class TransitRouteResult extends RouteResult<TransitRouteLine> {
}
