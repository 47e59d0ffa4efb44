/*
 * Adds car-specific headers to the base provider's maps for route-check and reroute requests. The
 * header values are route IDs, chosen by search mode, section depth and the byway flag. Both entry
 * points start from the superclass map and return null when it gives none. They then add a
 * prefer-route-id header and, when the section restores shape points, a shape-points ID. Callers
 * must pass car sections, because both methods cast without a check.
 */
package com.sysazo.components.routesearch.search;

import android.text.TextUtils;

import java.util.Map;

class CarRequestHeaders extends RouteHeaderProvider {

    CarRequestHeaders() {
        super(TransportMode.CAR);
    }

    @Override
    Map createCheckHeaders(RouteSearchParam routeParam, RouteSearchTask.SearchMode searchMode) {
        // A null base map means no request headers at all, so it is passed back before any car
        // header is added.
        Map headerParam = super.createCheckHeaders(routeParam, searchMode);
        if (null == headerParam) {
            return null;
        }

        // The cast throws ClassCastException if the parameter holds a non-car section.
        NTCarSection section = (NTCarSection) routeParam.getSection();
        if (searchMode == RouteSearchTask.SearchMode.BYWAY_ROUTE_CHECK) {
            // 迂回路再検索なのでルートIDと必須の迂回路IDを追加.
            headerParam.put("x-ntj-route-id", routeParam.getLabel());
            headerParam.put("x-ntj-byway-route-id", routeParam.getSectionName());
        }

        // 優先させるルートID.
        String preferId = getBywayPreferRouteId(routeParam, searchMode);
        // A null or empty ID leaves the header out instead of sending an empty value.
        if (!TextUtils.isEmpty(preferId)) {
            headerParam.put("x-ntj-prefer-route-id", preferId);
        }

        // 必須の迂回路ID.
        String shapePointsId = getShapePointsId(section);
        if (shapePointsId != null) {
            headerParam.put("x-ntj-route-shape-points-id", shapePointsId);
        }

        return headerParam;
    }

    @Override
    Map createRerouteHeaders(NTRouteSection routeSection, RouteSearchTask.SearchMode searchMode) {
        Map headerParam = super.createRerouteHeaders(routeSection, searchMode);
        if (null == headerParam) {
            return null;
        }

        NTCarSection carSection = (NTCarSection) routeSection;

        // 優先させるルートID.
        String preferId = getOriginalOrRerouteId(carSection, searchMode);
        if (!TextUtils.isEmpty(preferId)) {
            headerParam.put("x-ntj-prefer-route-id", preferId);
        }

        // 元のルートID
        if (searchMode == RouteSearchTask.SearchMode.BYWAY_ROUTE) {
            headerParam.put("x-ntj-route-id", carSection.getOriginalRouteId());
        }

        // 必須の迂回路ID.
        String shapePointsId = getShapePointsId(carSection);
        if (shapePointsId != null) {
            headerParam.put("x-ntj-route-shape-points-id", shapePointsId);
        }

        return headerParam;
    }

    /**
     * NORMAL always prefers the original route, and REROUTE switches to the reroute ID only for a
     * section that has already become a byway.
     */
    private static String getOriginalOrRerouteId(NTCarSection section, RouteSearchTask.SearchMode searchMode) {
        switch (searchMode) {
            case NORMAL:
                return section.getOriginalRouteId();
            case REROUTE:
                // For example, depth 0 and enableByway 0 fall through to the original route ID.
                if (section.getDepth() > 0 || section.getEnableByway() > 0) {
                    // 探索済みの迂回路.
                    return section.getRouteIdForReroute();
                }
                // 迂回路にしていないので
                return section.getOriginalRouteId();
            default:
                return null;
        }
    }

    private static String getBywayPreferRouteId(RouteSearchParam routeParam, RouteSearchTask.SearchMode searchMode) {
        NTCarSection section = (NTCarSection) routeParam.getSection();
        switch (searchMode) {
            case ROUTECHECK:
                // A section with depth above 0 is a byway, so its own section name is preferred
                // over the parent label.
                return (section.getDepth() > 0) ? routeParam.getSectionName() : routeParam.getLabel();
            case BYWAY_ROUTE_CHECK:
                return (section.getDepth() > 0) ? routeParam.getSectionName() : null;
            default:
                return null;
        }
    }

    /**
     * Returns an ID only when a restore direction is set and the ID is non-empty, otherwise null
     * so callers skip the header.
     */
    private static String getShapePointsId(NTCarSection section) {
        if (section.getShapePointsRestoreRouteDir() != CarReverseMode.NONE) {
            String id = section.getShapePointsId();
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
        }
        return null;
    }
}
