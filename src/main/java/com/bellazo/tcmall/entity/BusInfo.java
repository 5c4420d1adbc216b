/*
 * Holds one step of a transit route, either a bus ride (type 1, the default) or a walk (type 0).
 * Type is set only through the constructor. The station list is owned by the object: setStations
 * copies into it and getStations hands out the same live list.
 */
package com.bellazo.tcmall.entity;

import java.util.ArrayList;
import java.util.List;

public class BusInfo {

    /**
     * Has no setter, so the no-arg constructor always yields a bus step.
     */
    private int type = 1;// 1.公交类型 0.步行类型
    private String duration;// 耗时
    private String content;// 步行内容
    private String title;// 公交线路标题
    private String station;// 公交线路站点信息
    private String entrance;// 公交上车站点入口
    private String exit;// 公交下车站点出口
    private String direction;// 公交线路方向
    private String stationNum;// 公交经过的站数
    /**
     * Created once and never replaced, so it is never null.
     */
    private List<String> stations = new ArrayList<>();// 公交经过的站点


    public BusInfo() {

    }

    public BusInfo(int type) {
        this.type = type;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStation(String station) {
        this.station = station;
    }


    public String getDuration() {
        return duration;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getStation() {
        return station;
    }

    /**
     * Clears, then copies. Passing the list from getStations therefore empties it, and a null
     * argument throws after the clear.
     */
    public void setStations(List<String> stations) {
        this.stations.clear();
        this.stations.addAll(stations);
    }

    /**
     * Returns the internal list itself, so a caller's edits change this object.
     */
    public List<String> getStations() {
        return stations;
    }

    public void setStationNum(String stationNum) {
        this.stationNum = stationNum;
    }

    public String getStationNum() {
        return stationNum;
    }

    public int getType() {
        return type;
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }

    public void setExit(String exit) {
        this.exit = exit;
    }

    public String getEntrance() {
        return entrance;
    }

    public String getExit() {
        return exit;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getDirection() {
        return direction;
    }

    /**
     * Leaves out entrance, exit, direction and stationNum.
     */
    @Override
    public String toString() {
        return "BusInfo{" +
                "type=" + type +
                ", duration='" + duration + '\'' +
                ", content='" + content + '\'' +
                ", title='" + title + '\'' +
                ", station='" + station + '\'' +
                ", stations=" + stations +
                '}';
    }
}
