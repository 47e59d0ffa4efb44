package com.sysazo.components.map3.render.manager.mapspot.type;

import android.graphics.Bitmap;

import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringStyleInfo;
import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData;

import java.util.EnumMap;
import java.util.Map;

import app.traffic.model.MapTypes;

/**
 * A map spot made ready for lettering off the GL thread: the spot, its style, and the bitmaps of
 * its view labels by route match type.
 */
public final class NTMapSpotLetteringObject {
    private final NTMapSpotData mapSpot;
    private final NTMapSpotLetteringStyleInfo styleInfo;
    private final Map<MapTypes.RouteMatchType, Bitmap> viewBitmapMap;

    public NTMapSpotLetteringObject(NTMapSpotData mapSpot, NTMapSpotLetteringStyleInfo styleInfo,
            Map<MapTypes.RouteMatchType, Bitmap> viewBitmapMap) {
        this.mapSpot = mapSpot;
        this.styleInfo = styleInfo;
        this.viewBitmapMap = new EnumMap<>(MapTypes.RouteMatchType.class);
        if (viewBitmapMap != null) {
            this.viewBitmapMap.putAll(viewBitmapMap);
        }
    }

    public NTMapSpotData getMapSpot() {
        return mapSpot;
    }

    public NTMapSpotLetteringStyleInfo getStyleInfo() {
        return styleInfo;
    }

    public Map<MapTypes.RouteMatchType, Bitmap> getViewBitmapMap() {
        return viewBitmapMap;
    }
}
