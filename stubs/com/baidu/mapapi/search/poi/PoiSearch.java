package com.baidu.mapapi.search.poi;

/**
 * Stand-in for the Baidu place search (no registry serves the SDK): the app only names the type.
 */
public class PoiSearch {
}
