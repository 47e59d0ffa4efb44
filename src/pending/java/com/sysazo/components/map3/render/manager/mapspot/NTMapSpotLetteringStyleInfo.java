package com.sysazo.components.map3.render.manager.mapspot;

import java.util.Map;

import app.geo.ZoomRange;
import app.traffic.model.MapTypes;

/**
 * The style of a map spot's label: one label style per route match type, the margin kept around
 * it, the zoom range it shows in, its priority and its grouping.
 */
public class NTMapSpotLetteringStyleInfo {

    private final Map<MapTypes.RouteMatchType, NTMapSpotLetteringLabelStyle> labelStyles;
    private final float boundingBoxMargin;
    private final ZoomRange zoomRange;
    private final int priority;
    private final NTMapSpotLetteringGroupingOption groupingOption;

    public NTMapSpotLetteringStyleInfo(Map<MapTypes.RouteMatchType, NTMapSpotLetteringLabelStyle> labelStyles, float boundingBoxMargin,
            ZoomRange zoomRange, int priority, NTMapSpotLetteringGroupingOption groupingOption) {
        this.labelStyles = labelStyles;
        this.boundingBoxMargin = boundingBoxMargin;
        this.zoomRange = zoomRange;
        this.priority = priority;
        this.groupingOption = groupingOption;
    }

    /** The label style for the route match type, or null when it has none. */
    public NTMapSpotLetteringLabelStyle getLabelStyle(MapTypes.RouteMatchType routeMatchType) {
        return labelStyles.get(routeMatchType);
    }

    public float getBoundingBoxMargin() {
        return boundingBoxMargin;
    }

    public ZoomRange getZoomRange() {
        return zoomRange;
    }

    public int getPriority() {
        return priority;
    }

    /** The grouping, or null when the label is not grouped. */
    public NTMapSpotLetteringGroupingOption getGroupingOption() {
        return groupingOption;
    }
}
