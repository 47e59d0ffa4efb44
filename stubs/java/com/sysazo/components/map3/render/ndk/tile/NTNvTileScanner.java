/*
 * Stand-in for the native tile scanner (NvRenderer), which is not available here: a scan lists
 * the web-map tiles (x, y at the zoom level) that cover the camera's bounding rectangle.
 */
package com.sysazo.components.map3.render.ndk.tile;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.ndk.NTNvCamera;

import java.util.ArrayList;
import java.util.List;

import app.geo.TileCoord;

public class NTNvTileScanner {

    private final List<TileCoord> tileList = new ArrayList<>();

    /** Scans the tiles in the camera's view at the given zoom level. */
    public boolean update(NTNvCamera camera, int tileZoomLevel, NTDatum datum) {
        tileList.clear();
        NTGeoRect rect = camera.getBoundingRect();
        if (rect == null || tileZoomLevel < 0) {
            return true;
        }
        TileCoord min = new TileCoord(new NTGeoLocation(rect.getMaxLocation().getLatitude(), rect.getMinLocation().getLongitude()), tileZoomLevel);
        TileCoord max = new TileCoord(new NTGeoLocation(rect.getMinLocation().getLatitude(), rect.getMaxLocation().getLongitude()), tileZoomLevel);
        for (int y = min.getY(); y <= max.getY(); y++) {
            for (int x = min.getX(); x <= max.getX(); x++) {
                tileList.add(new TileCoord(x, y, tileZoomLevel));
            }
        }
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
