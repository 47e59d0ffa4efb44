package com.sysazo.components.map3.util;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;

import app.geo.TileCoord;

import java.util.ArrayList;
import java.util.List;

/**
 * The map areas excluded from marker drawing in one frame, shared by the view's marker layers and
 * cleared by the view each frame.
 */
public final class ExcludedAreas {

    private final List<NTGeoRect> areas = new ArrayList<>();

    /** Clears the frame's areas. */
    public void clear() {
        areas.clear();
    }

    /** True when the location lies in an excluded area. */
    public boolean contains(NTGeoLocation location) {
        for (NTGeoRect area : areas) {
            if (area.contains(location)) {
                return true;
            }
        }
        return false;
    }

    /** A tile overlay drew this tile's area: markers keep out of it for the rest of the frame. */
    public void onTileDrawn(NTGeoRect rect, TileCoord tile) {
        areas.add(rect);
    }
}
