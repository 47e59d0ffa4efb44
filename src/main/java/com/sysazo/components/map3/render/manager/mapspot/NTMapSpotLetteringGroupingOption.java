package com.sysazo.components.map3.render.manager.mapspot;

import com.sysazo.components.map3.render.manager.common.type.marker.INTGroupingMarkerCountScaleSetting;
import com.sysazo.components.map3.render.manager.common.type.marker.NTGroupingMarkerImageData;

import java.util.Objects;

import app.geo.ZoomRange;

/**
 * How map spot labels are grouped: labels with equal options that lie close together become one
 * group, drawn as a marker from the option's marker image, in the option's zoom range (null for
 * every zoom).
 */
public final class NTMapSpotLetteringGroupingOption {

    /** The marker of a group, by the number of its members. */
    public interface NTGroupingMarkerImage {

        /** The marker image for a group of the given size, or null. */
        NTGroupingMarkerImageData getMarkerImageData(int count);

        /** How the marker grows with the group, or null to keep its size. */
        INTGroupingMarkerCountScaleSetting getMarkerScaleSetting();
    }

    private final NTGroupingMarkerImage markerImage;
    private final ZoomRange enableZoomRange;

    public NTMapSpotLetteringGroupingOption(NTGroupingMarkerImage markerImage, ZoomRange enableZoomRange) {
        this.markerImage = markerImage;
        this.enableZoomRange = enableZoomRange;
    }

    public NTGroupingMarkerImage getMarkerImage() {
        return markerImage;
    }

    public ZoomRange getEnableZoomRange() {
        return enableZoomRange;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTMapSpotLetteringGroupingOption)) {
            return false;
        }
        NTMapSpotLetteringGroupingOption other = (NTMapSpotLetteringGroupingOption) o;
        return Objects.equals(markerImage, other.markerImage) && Objects.equals(enableZoomRange, other.enableZoomRange);
    }

    @Override
    public int hashCode() {
        return Objects.hash(markerImage, enableZoomRange);
    }
}
