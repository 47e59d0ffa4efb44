package com.sysazo.components.map3.render.manager.busroute;

/**
 * One bus course of the route: its course id orders courses of equal priority, and its course type
 * decides whether it shows.
 */
public class NTBusRouteData {

    private final String courseId;
    private final String courseType;

    public NTBusRouteData(String courseId, String courseType) {
        this.courseId = courseId;
        this.courseType = courseType;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseType() {
        return courseType;
    }
}
