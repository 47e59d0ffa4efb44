/*
 * Road classes used by navigation, with a conversion from the route search category and
 * conversions to the road type enums of two positioning libraries.
 */
package app.navigation;

import com.sysazo.components.positioning2.location.NTPositioningRoadType;
import com.sysazo.components.routesearch.route.NTCarRoadCategory;

public enum RoadType {
    UNKNOWN,
    LOCAL,
    HIGHWAY;

    /**
     * Only EXPRESS becomes HIGHWAY. Every other category, and null, becomes LOCAL, so this method
     * never yields UNKNOWN.
     */
    public static RoadType fromCarRoadCategory(NTCarRoadCategory type) {
        if (type == NTCarRoadCategory.EXPRESS)
            return HIGHWAY;
        return LOCAL;
    }

    public NTPositioningRoadType toPositioningRoadType() {
        // LOCAL reaches the default branch and becomes GENERAL, while UNKNOWN becomes OTHER.
        switch (this) {
            case UNKNOWN:
                return NTPositioningRoadType.OTHER;
            case HIGHWAY:
                return NTPositioningRoadType.EXPRESS;
            default:
                return NTPositioningRoadType.GENERAL;
        }
    }

    /**
     * Same mapping for PositioningManager.RoadType, except that UNKNOWN stays UNKNOWN.
     */
    public com.sysazo.components.positioning.location.PositioningManager.RoadType toLocationRoadType() {
        switch (this) {
            case UNKNOWN:
                return com.sysazo.components.positioning.location.PositioningManager.RoadType.UNKNOWN;
            case HIGHWAY:
                return com.sysazo.components.positioning.location.PositioningManager.RoadType.EXPRESS;
            default:
                return com.sysazo.components.positioning.location.PositioningManager.RoadType.GENERAL;
        }
    }
}
