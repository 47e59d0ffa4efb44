package com.sysazo.components.map3.render.manager.busroute;

/**
 * What a bus route is: its course id and its course type (a bus type value).
 */
public final class NTBusRouteData {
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
