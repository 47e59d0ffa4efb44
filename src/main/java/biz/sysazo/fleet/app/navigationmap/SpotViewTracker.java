package biz.sysazo.fleet.app.navigationmap;

import biz.sysazo.fleet.value.AbsSpotDetailValue;

/**
 * Keeps the spot detail currently on screen: set when a detail is viewed, cleared when that
 * detail is detached.
 */
public class SpotViewTracker {

    private AbsSpotDetailValue viewedSpot;

    public void onViewed(AbsSpotDetailValue spotDetail) {
        this.viewedSpot = spotDetail;
    }

    public void onDetached(AbsSpotDetailValue spotDetail) {
        if (this.viewedSpot == spotDetail) {
            this.viewedSpot = null;
        }
    }

}
