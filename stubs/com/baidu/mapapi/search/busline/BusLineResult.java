package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Stand-in for the Baidu bus line result (no registry serves the SDK): the line's stations in
 * order and its direction, "first-last"; a failed search has neither.
 */
public class BusLineResult extends SearchResult {
    List<BusStation> stations;
    String lineDirection;

    public List<BusStation> getStations() {
        return stations;
    }

    public String getLineDirection() {
        return lineDirection;
    }

    public static class BusStation {
        private final String title;

        BusStation(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }
}
