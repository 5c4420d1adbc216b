package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Part of the stand-ins for the Baidu search and location SDKs (no registry serves them): the bus
 * lines of bus_network.txt beside this file, each in both directions (the way back's uid ends in
 * "-r").
 */
public class BusNetwork {
    /** Stations lying within this many metres of a point put it in their city. */
    private static final double CITY_RADIUS = 20000;
    private static List<Line> lines;

    public static class Line {
        public final String city, name, uid;
        public final List<String> stations = new ArrayList<>();
        public final List<LatLng> points = new ArrayList<>();

        Line(String city, String name, String uid) {
            this.city = city;
            this.name = name;
            this.uid = uid;
        }
    }

    /**
     * The file is parsed once, on the first call, and the list is kept; the lock stops two threads
     * from both filling it.
     */
    public static synchronized List<Line> lines() {
        if (lines != null) {
            return lines;
        }
        lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                BusNetwork.class.getResourceAsStream("bus_network.txt"), StandardCharsets.UTF_8))) {
            String row;
            while ((row = reader.readLine()) != null) {
                if (row.isEmpty() || row.startsWith("#")) {
                    continue;
                }
                // city|line|uid|station,lat,lng;station,lat,lng;...
                String[] fields = row.split("\\|");
                Line line = new Line(fields[0], fields[1], fields[2]);
                Line back = new Line(fields[0], fields[1], fields[2] + "-r");
                for (String station : fields[3].split(";")) {
                    String[] parts = station.split(",");
                    line.stations.add(parts[0]);
                    line.points.add(new LatLng(Double.parseDouble(parts[1]), Double.parseDouble(parts[2])));
                }
                back.stations.addAll(line.stations);
                back.points.addAll(line.points);
                Collections.reverse(back.stations);
                Collections.reverse(back.points);
                lines.add(line);
                lines.add(back);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return lines;
    }

    /**
     * Returns the city of the first line in file order that has a station under CITY_RADIUS away,
     * not the nearest such line; null if there is none.
     */
    public static String cityNear(LatLng point) {
        for (Line line : lines()) {
            for (LatLng station : line.points) {
                if (DistanceUtil.getDistance(station, point) < CITY_RADIUS) {
                    return line.city;
                }
            }
        }
        return null;
    }
}
