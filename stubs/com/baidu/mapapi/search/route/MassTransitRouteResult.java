package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu search SDK's intercity result (no registry serves the SDK; never sent).
 */
public class MassTransitRouteResult extends SearchResult {
}
