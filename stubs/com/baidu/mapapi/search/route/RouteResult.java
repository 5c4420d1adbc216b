package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the Baidu search SDK (no registry serves it): a result's routes.
 */
public class RouteResult<L> extends SearchResult {
    final List<L> routeLines = new ArrayList<>();

    public List<L> getRouteLines() {
        return routeLines;
    }
}
