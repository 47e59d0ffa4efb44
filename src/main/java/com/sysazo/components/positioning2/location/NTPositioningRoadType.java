package com.sysazo.components.positioning2.location;

/**
 * The kind of road the map matching holds the position on: an expressway, a general road, or
 * anything else.
 */
public enum NTPositioningRoadType {
    GENERAL,
    EXPRESS,
    OTHER;

    /**
     * Expressways (national and urban) are EXPRESS; unused and unsupported codes and ferries are
     * OTHER; every other road is GENERAL.
     */
    public static NTPositioningRoadType convert(NTRoadLinkPositionData.ROAD_TYPE roadType) {
        if (roadType == null) {
            return OTHER;
        }
        switch (roadType) {
            case NATIONAL_EXPRESSWAY:
            case URBAN_EXPRESSWAY:
                return EXPRESS;
            case UNUSE1:
            case UNUSE2:
            case UNUSE3:
            case UNSUPPORT:
            case FERRY:
                return OTHER;
            default:
                return GENERAL;
        }
    }
}
