package com.sysazo.components.map3.render.manager.mapspot;

import java.util.EnumMap;
import java.util.Map;

import app.geo.ZoomRange;
import app.traffic.model.MapTypes;

/**
 * How a map spot is lettered: a label style for each route match type (those without one use
 * none), the margin of its bounding box, its zoom range, its priority and its grouping option
 * (null when it is not grouped).
 */
public final class NTMapSpotLetteringStyleInfo {

    private final Map<MapTypes.RouteMatchType, NTMapSpotLetteringLabelStyle> labelStyles;
    private final float boundingBoxMargin;
    private final ZoomRange zoomRange;
    private final int priority;
    private final NTMapSpotLetteringGroupingOption groupingOption;

    public NTMapSpotLetteringStyleInfo(Map<MapTypes.RouteMatchType, NTMapSpotLetteringLabelStyle> labelStyles,
            float boundingBoxMargin, ZoomRange zoomRange, int priority, NTMapSpotLetteringGroupingOption groupingOption) {
        this.labelStyles = new EnumMap<>(MapTypes.RouteMatchType.class);
        if (labelStyles != null) {
            this.labelStyles.putAll(labelStyles);
        }
        this.boundingBoxMargin = boundingBoxMargin;
        this.zoomRange = zoomRange;
        this.priority = priority;
        this.groupingOption = groupingOption;
    }

    /** The label style for the route match type, or null. */
    public NTMapSpotLetteringLabelStyle getLabelStyle(MapTypes.RouteMatchType routeType) {
        return labelStyles.get(routeType);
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

    public NTMapSpotLetteringGroupingOption getGroupingOption() {
        return groupingOption;
    }
}
