package com.sysazo.components.map3.render.manager.common.type.marker;

/**
 * The images of a group marker by the number of spots it holds, and their scale setting.
 */
public interface INTGroupingMarkerImage {

    /** The marker for a group of the given size, or null when there is none. */
    NTGroupingMarkerImageData getMarkerImageData(int count);

    /** The scale by group size, or null to keep the marker's scale. */
    INTGroupingMarkerCountScaleSetting getMarkerScaleSetting();
}
