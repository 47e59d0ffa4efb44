package com.sysazo.components.map3.render.manager.trainroute;

/**
 * One train line of the route: its line id orders lines of equal priority.
 */
public class NTTrainRouteData {

    private final String rellineId;

    public NTTrainRouteData(String rellineId) {
        this.rellineId = rellineId;
    }

    public String getRellineId() {
        return rellineId;
    }
}
