package com.sysazo.components.map3.render.manager.mapspot;

import android.graphics.Bitmap;

import com.sysazo.components.common.location.GeoRegion;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.NTMapSpotKey;
import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData;

import java.util.List;

import app.traffic.model.MapTypes;

/**
 * What the map spot lettering asks of its manager: the spots to load, how to style them and group
 * them, the route state, redraws, and where to hand the clicks.
 */
public interface NTMapSpotLetteringManagerListener {

    /** Gives each map spot its lettering style. */
    interface NTMapSpotLetteringStyleMapper {

        NTMapSpotLetteringStyleInfo getStyleInfo(NTMapSpotData spot);

        /** The view of the spot's label drawn into a bitmap for the route match type, or null. */
        Bitmap createViewBitmap(NTMapSpotData spot, MapTypes.RouteMatchType routeType);
    }

    NTMapSpotKey getMapSpotKey();

    NTMapSpotLetteringStyleMapper getStyleMapper();

    void requestInvalidate();

    boolean isGroupingEnable();

    float getGroupingDistanceDp();

    int getGroupingBorderCount();

    boolean isAnimationEnable();

    boolean isAlongRouteEmphasisEnable();

    boolean requestCheckAlongRoute(NTGeoLocation location);

    void onMapSpotLetteringClick(NTMapSpotData data);

    void onGroupedMapSpotLetteringClick(List<NTMapSpotData> list, GeoRegion region);
}
