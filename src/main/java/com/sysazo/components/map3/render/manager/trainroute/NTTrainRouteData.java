package com.sysazo.components.map3.render.manager.trainroute;

/**
 * What a train route line is: the id of its rail line.
 */
public final class NTTrainRouteData {
    private final String rellineId;

    public NTTrainRouteData(String rellineId) {
        this.rellineId = rellineId;
    }

    public String getRellineId() {
        return rellineId;
    }
}
