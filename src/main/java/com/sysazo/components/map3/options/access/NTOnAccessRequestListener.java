package com.sysazo.components.map3.options.access;

/**
 * Told when a request of the map access ends, by the kind of data it asked for.
 */
public interface NTOnAccessRequestListener {

    enum NTMapRequestType {
        MAP,
        PALETTE,
        ANNOTATION,
        TRAFFIC_INFO,
        SOLDAVO,
        DEFINED_REGULATION,
        HOLIDAY,
        RAINFALL,
        SNOW_COVER,
        TYPHOON,
        SATELLITE
    }

    void onAccessSuccess(NTMapRequestType type);

    void onAccessFailure(NTMapRequestType type);
}
