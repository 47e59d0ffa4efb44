/*
 * Pairs a grouping marker's bitmap with its anchor. Both references are final and set only in the
 * constructor, so the pairing is fixed once built.
 */
package com.sysazo.components.map3.render.manager.common.type.marker;

import android.graphics.Bitmap;

import app.traffic.model.MapTypes;

/**
 * The image of a grouping marker and where it is anchored.
 */
public final class NTGroupingMarkerImageData {
    private final Bitmap markerBitmap;
    private final MapTypes.Anchor gravity;

    /**
     * Neither argument is checked, so a null bitmap or anchor is stored and returned as is.
     */
    public NTGroupingMarkerImageData(Bitmap markerBitmap, MapTypes.Anchor gravity) {
        this.markerBitmap = markerBitmap;
        this.gravity = gravity;
    }

    public Bitmap getMarkerBitmap() {
        return markerBitmap;
    }

    public MapTypes.Anchor getGravity() {
        return gravity;
    }
}
