package com.sysazo.components.map3.render.manager.mapspot;

import com.sysazo.components.map3.render.manager.common.type.marker.INTGroupingMarkerImage;

import app.geo.ZoomRange;

/**
 * How map spot labels that share this option are grouped: the group marker's images and the zoom
 * range in which grouping is on.
 */
public class NTMapSpotLetteringGroupingOption {

    private final INTGroupingMarkerImage markerImage;
    private final ZoomRange enableZoomRange;

    public NTMapSpotLetteringGroupingOption(INTGroupingMarkerImage markerImage, ZoomRange enableZoomRange) {
        this.markerImage = markerImage;
        this.enableZoomRange = enableZoomRange;
    }

    public INTGroupingMarkerImage getMarkerImage() {
        return markerImage;
    }

    public ZoomRange getEnableZoomRange() {
        return enableZoomRange;
    }
}
