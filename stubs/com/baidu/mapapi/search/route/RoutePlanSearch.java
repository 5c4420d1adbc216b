package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.BusNetwork;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep;
import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep.TransitRouteStepType;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

/**
 * Stand-in for the Baidu route search (no registry serves the SDK): answers on the main thread,
 * as from the network. Driving, walking and cycling take one L-shaped route, north or south first,
 * then east or west; transit takes each bus line of the city (BusNetwork) that passes near both
 * ends in order, boarding at the station nearest the start and alighting at the one nearest the
 * end, and for ends up to WALK_ONLY metres apart also walking the whole way.
 */
public class RoutePlanSearch {
    private static final String TAG = "RoutePlanSearch";
    /** Speeds in metres a second. */
    private static final double CAR_SPEED = 10, BIKE_SPEED = 4, WALK_SPEED = 1.2, BUS_SPEED = 6;
    /** Seconds a bus spends at each station it passes. */
    private static final int STOP_TIME = 60;
    private static final double WALK_ONLY = 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        final DrivingRouteResult result = new DrivingRouteResult();
        result.routeLines.add(roadLine(new DrivingRouteLine(), option, "行驶", CAR_SPEED, DrivingRouteLine.DrivingStep::new));
        answer("driving", option, result, () -> listener.onGetDrivingRouteResult(result));
        return true;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        final WalkingRouteResult result = new WalkingRouteResult();
        result.routeLines.add(roadLine(new WalkingRouteLine(), option, "步行", WALK_SPEED, WalkingRouteLine.WalkingStep::new));
        answer("walking", option, result, () -> listener.onGetWalkingRouteResult(result));
        return true;
    }

    public boolean bikingSearch(BikingRoutePlanOption option) {
        final BikingRouteResult result = new BikingRouteResult();
        result.routeLines.add(roadLine(new BikingRouteLine(), option, "骑行", BIKE_SPEED, BikingRouteLine.BikingStep::new));
        answer("biking", option, result, () -> listener.onGetBikingRouteResult(result));
        return true;
    }

    public boolean transitSearch(TransitRoutePlanOption option) {
        final TransitRouteResult result = new TransitRouteResult();
        LatLng from = option.from.location, to = option.to.location;
        for (BusNetwork.Line line : BusNetwork.lines()) {
            int board = nearest(line, from), alight = nearest(line, to);
            // Lines of other cities are skipped, and so are lines where the end's nearest station
            // does not come after the start's; the reversed "-r" copy of the line covers the other
            // direction.
            if (!line.city.equals(option.city) || board >= alight) {
                continue;
            }
            String entrance = line.stations.get(board) + "站", exit = line.stations.get(alight) + "站";
            TransitRouteLine route = new TransitRouteLine();
            route.add(transitStep(null, "起点", entrance, Arrays.asList(from, line.points.get(board))));
            route.add(transitStep(new VehicleInfo(line.name, line.uid, alight - board), entrance, exit,
                    line.points.subList(board, alight + 1)));
            route.add(transitStep(null, exit, "终点", Arrays.asList(line.points.get(alight), to)));
            result.routeLines.add(route);
        }
        if (DistanceUtil.getDistance(from, to) <= WALK_ONLY) {
            TransitRouteLine walk = new TransitRouteLine();
            walk.add(transitStep(null, "起点", "终点", Arrays.asList(from, to)));
            result.routeLines.add(walk);
        }
        if (result.routeLines.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        answer("transit in " + option.city, option, result, () -> listener.onGetTransitRouteResult(result));
        return true;
    }

    private static int nearest(BusNetwork.Line line, LatLng point) {
        int nearest = 0;
        for (int i = 1; i < line.points.size(); i++) {
            if (DistanceUtil.getDistance(line.points.get(i), point) < DistanceUtil.getDistance(line.points.get(nearest), point)) {
                nearest = i;
            }
        }
        return nearest;
    }

    private <S extends RouteStep, L extends RouteLine<S>> L roadLine(L line, RoutePlanOption<?> option, String verb,
                                                                    double speed, Supplier<S> newStep) {
        LatLng from = option.from.location, to = option.to.location, corner = new LatLng(to.latitude, from.longitude);
        boolean north = to.latitude > from.latitude, east = to.longitude > from.longitude;
        String words = "从起点";
        if (from.latitude != to.latitude) {
            S step = step(newStep.get(), speed, Arrays.asList(from, corner));
            step.instructions = words + "向" + (north ? "北" : "南") + verb + step.distance + "米";
            line.add(step);
            // Heading north, east is to the right; heading south, west is.
            words = north == east ? "右转，" : "左转，";
        }
        if (from.longitude != to.longitude) {
            S step = step(newStep.get(), speed, Arrays.asList(corner, to));
            step.instructions = words + "向" + (east ? "东" : "西") + verb + step.distance + "米";
            line.add(step);
        }
        S end = step(newStep.get(), speed, Arrays.asList(to));
        end.instructions = "到达终点";
        line.add(end);
        return line;
    }

    private static TransitStep transitStep(VehicleInfo vehicle, String entrance, String exit, List<LatLng> points) {
        TransitStep step = step(new TransitStep(), vehicle == null ? WALK_SPEED : BUS_SPEED, points);
        step.vehicleInfo = vehicle;
        step.entrance = new RouteNode(entrance);
        step.exit = new RouteNode(exit);
        if (vehicle == null) {
            step.stepType = TransitRouteStepType.WAKLING;
            step.instructions = "步行" + step.distance + "米到达" + exit;
        } else {
            step.stepType = TransitRouteStepType.BUSLINE;
            // A bus ride adds STOP_TIME for each station it passes: 1800 m over 3 stations is 300
            // s of travel plus 180 s of stops, 480 s in all.
            step.duration += STOP_TIME * vehicle.getPassStationNum();
            step.instructions = "乘坐" + vehicle.getTitle() + "，经过" + vehicle.getPassStationNum() + "站到达" + exit;
        }
        return step;
    }

    /**
     * Fills a step's way points, its metres along them and its seconds at the given speed.
     */
    private static <S extends RouteStep> S step(S step, double speed, List<LatLng> points) {
        // Times come from fixed speeds here rather than from the Baidu SDK's own estimates: 1200 m
        // on foot at 1.2 m/s gives 1000 s. Metres are summed straight between consecutive points,
        // so a one-point step gets 0 m and 0 s.
        step.wayPoints = new double[points.size() * 2];
        double metres = 0;
        for (int i = 0; i < points.size(); i++) {
            step.wayPoints[2 * i] = points.get(i).latitude;
            step.wayPoints[2 * i + 1] = points.get(i).longitude;
            metres += i > 0 ? DistanceUtil.getDistance(points.get(i - 1), points.get(i)) : 0;
        }
        step.distance = (int) Math.round(metres);
        step.duration = (int) Math.round(metres / speed);
        return step;
    }

    private void answer(String mode, RoutePlanOption<?> option, RouteResult<? extends RouteLine<?>> result, Runnable callback) {
        StringBuilder text = new StringBuilder(mode + " " + option.from.location + " -> " + option.to.location + ": " + result.error);
        for (RouteLine<?> line : result.getRouteLines()) {
            text.append(" [").append(line.getDistance()).append("m ").append(line.getDuration()).append("s]");
        }
        Log.d(TAG, text.toString());
        // With no listener at search time nothing is posted, so a listener set afterwards never
        // gets this result; a destroy before the post runs drops it.
        if (listener != null) {
            handler.post(() -> {
                if (!destroyed) {
                    callback.run();
                }
            });
        }
    }

    public void destroy() {
        destroyed = true;
        Log.d(TAG, "destroy");
    }
}
