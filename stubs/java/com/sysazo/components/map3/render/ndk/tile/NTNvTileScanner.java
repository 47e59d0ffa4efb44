/*
 * Stand-in for the native tile scanner (NvRenderer), which is not available here: a scan succeeds
 * and finds no tiles in view.
 */
package com.sysazo.components.map3.render.ndk.tile;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.render.ndk.NTNvCamera;

import java.util.ArrayList;
import java.util.List;

import app.geo.TileCoord;

public class NTNvTileScanner {

    private final List<TileCoord> tileList = new ArrayList<>();

    /** Scans the tiles in the camera's view at the given zoom level. */
    public boolean update(NTNvCamera camera, int tileZoomLevel, NTDatum datum) {
        tileList.clear();
        return true;
    }

    /** Scans the tiles in the camera's view at the given zoom level and tile size. */
    public boolean update(NTNvCamera camera, int tileZoomLevel, float tileSize) {
        tileList.clear();
        return true;
    }

    public List<TileCoord> getTileList() {
        return tileList;
    }

    public void destroy() {
        tileList.clear();
    }
}
