package com.baidu.mapapi.search.route;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu search SDK's route (no registry serves the SDK): its steps in order, with
 * their metres and seconds added up.
 */
public class RouteLine<T extends RouteStep> implements Serializable {
    final List<T> steps = new ArrayList<>();
    int distance, duration;

    void add(T step) {
        steps.add(step);
        distance += step.distance;
        duration += step.duration;
    }

    public List<T> getAllStep() {
        return steps;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }
}
