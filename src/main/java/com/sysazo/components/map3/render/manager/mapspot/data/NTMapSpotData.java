package com.sysazo.components.map3.render.manager.mapspot.data;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * A spot shown on the map with a lettering: the coordinate it is displayed at.
 */
public class NTMapSpotData {

    private final NTGeoLocation dispCoordinate;

    public NTMapSpotData(NTGeoLocation dispCoordinate) {
        this.dispCoordinate = dispCoordinate;
    }

    public NTGeoLocation getDispCoordinate() {
        return dispCoordinate;
    }
}
