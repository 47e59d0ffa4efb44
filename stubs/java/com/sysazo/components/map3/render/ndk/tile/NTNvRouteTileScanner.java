/*
 * Stand-in for the native route tile scanner (NvRenderer), which is not available here: it finds
 * no map tiles under a route.
 */
package com.sysazo.components.map3.render.ndk.tile;

import app.map.render.MapState;

public class NTNvRouteTileScanner {

    private final long mRs6RoutePointer;

    public NTNvRouteTileScanner(long rs6RoutePointer) {
        mRs6RoutePointer = rs6RoutePointer;
    }

    public String[] getMeshList(MapState mapState, int tileX, int tileY, int tileZoomLevel, int adjustZoomLevel, int maxMeshCount) {
        return new String[0];
    }

    public void destroy() {
    }
}
