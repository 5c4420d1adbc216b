package com.flyco.tablayout.listener;

/** Stand-in for the FlycoTabLayout library (no registry serves it): one tab's title and icons. */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
