package com.sysazo.components.positioning2.location;

/**
 * What a map-matching request asks for: the road type to hold the position on.
 */
public class NTMapMatchCondition {
    private NTPositioningRoadType priorityRoadType = NTPositioningRoadType.OTHER;

    public NTPositioningRoadType getPriorityRoadType() {
        return priorityRoadType;
    }

    public void setPriorityRoadType(NTPositioningRoadType priorityRoadType) {
        this.priorityRoadType = priorityRoadType;
    }
}
