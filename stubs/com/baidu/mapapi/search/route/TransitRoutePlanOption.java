package com.baidu.mapapi.search.route;

/**
 * Stand-in for the Baidu search SDK's transit request (no registry serves the SDK): it also names
 * the city whose buses to take.
 */
public class TransitRoutePlanOption extends RoutePlanOption<TransitRoutePlanOption> {
    String city;

    public TransitRoutePlanOption city(String city) {
        this.city = city;
        return this;
    }
}
