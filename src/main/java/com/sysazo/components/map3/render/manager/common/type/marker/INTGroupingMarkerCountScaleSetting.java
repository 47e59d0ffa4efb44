package com.sysazo.components.map3.render.manager.common.type.marker;

/**
 * How large a group marker is drawn for the number of spots it holds.
 */
public interface INTGroupingMarkerCountScaleSetting {

    float getScale(int count);
}
