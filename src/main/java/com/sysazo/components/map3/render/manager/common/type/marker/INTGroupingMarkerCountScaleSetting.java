package com.sysazo.components.map3.render.manager.common.type.marker;

/**
 * How large a grouping marker is drawn for the number of members of its group.
 */
public interface INTGroupingMarkerCountScaleSetting {

    float getScale(int count);
}
