package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map overlay description (no registry serves the SDK).
 */
public abstract class OverlayOptions {
}
