package com.flyco.tablayout.listener;

/** Stand-in for the FlycoTabLayout library (no registry serves it): tab tap callbacks. */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
