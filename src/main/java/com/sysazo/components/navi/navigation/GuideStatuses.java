package com.sysazo.components.navi.navigation;

/**
 * Told of each guidance status change together with the location it happened at.
 */
public interface GuideStatuses {

    /**
     * What the guidance just reached.
     */
    enum GuideStatus {
        GUIDE_STATUS_NONE,
        GUIDE_STATUS_START,
        GUIDE_STATUS_PASSPOINT,
        GUIDE_STATUS_PASSTARGETPOINT,
        GUIDE_STATUS_PASSVIAPOINT,
        GUIDE_STATUS_ARRIVAL_VIA,
        GUIDE_STATUS_ARRIVAL
    }

    void onGuideStatusUpdated(RouteLocationState state, GuideStatus status);
}
