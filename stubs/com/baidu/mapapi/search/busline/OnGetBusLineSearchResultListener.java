package com.baidu.mapapi.search.busline;

/**
 * Stand-in for the Baidu bus line listener (no registry serves the SDK).
 */
public interface OnGetBusLineSearchResultListener {
    void onGetBusLineResult(BusLineResult result);
}
