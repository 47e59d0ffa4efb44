package com.sysazo.components.map3.render.manager.mapspot.type;

import android.graphics.Bitmap;

import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringStyleInfo;
import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData;

import java.util.Map;

import app.traffic.model.MapTypes;

/**
 * A map spot to be labelled: the spot, its style, and the bitmaps drawn from views for the route
 * match types whose label comes from a view.
 */
public class NTMapSpotLetteringObject {

    private final NTMapSpotData mapSpot;
    private final NTMapSpotLetteringStyleInfo styleInfo;
    private final Map<MapTypes.RouteMatchType, Bitmap> viewBitmapMap;

    public NTMapSpotLetteringObject(NTMapSpotData mapSpot, NTMapSpotLetteringStyleInfo styleInfo, Map<MapTypes.RouteMatchType, Bitmap> viewBitmapMap) {
        this.mapSpot = mapSpot;
        this.styleInfo = styleInfo;
        this.viewBitmapMap = viewBitmapMap;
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
