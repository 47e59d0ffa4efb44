/*
 * Carries the map spot data of one mesh; the constructor keeps the list it is given, so its order
 * and contents are the caller's.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot;

import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData;

import java.util.List;

/**
 * The map spots of one mesh.
 */
public final class NTMapSpotMainInfo {
    private final List<NTMapSpotData> spotList;

    public NTMapSpotMainInfo(List<NTMapSpotData> spotList) {
        this.spotList = spotList;
    }

    public List<NTMapSpotData> getSpotList() {
        return spotList;
    }
}
