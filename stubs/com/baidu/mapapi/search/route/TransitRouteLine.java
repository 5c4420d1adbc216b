package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.VehicleInfo;

/**
 * Stand-in for the Baidu search SDK's transit route (no registry serves the SDK): walk and bus
 * steps; a bus step has its vehicle and its entrance and exit stations.
 */
public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {

    public static class TransitStep extends RouteStep {
        TransitRouteStepType stepType;
        VehicleInfo vehicleInfo;
        RouteNode entrance, exit;

        public enum TransitRouteStepType {
            BUSLINE, WAKLING
        }

        public TransitRouteStepType getStepType() {
            return stepType;
        }

        public VehicleInfo getVehicleInfo() {
            return vehicleInfo;
        }

        public RouteNode getEntrance() {
            return entrance;
        }

        public RouteNode getExit() {
            return exit;
        }
    }
}
