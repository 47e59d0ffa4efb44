/*
 * Builds HTTP header maps for a single transport mode, which is fixed at construction; a subclass
 * such as the walk provider only picks the mode. Each method returns null unless the section's
 * transport type matches and the search mode falls in its group, route checks for one method and
 * every other mode for the other. A null result therefore means the request is not this provider's
 * to handle.
 */
package com.sysazo.components.routesearch.search;

import java.util.HashMap;
import java.util.Map;

/**
 * 経路探索のヘッダーを作成する機能を提供するクラス.
 */
abstract class RouteHeaderProvider {

    private final TransportMode transportType;

    /**
     * コンストラクタ.
     *
     * @param transportType 移動手段
     */
    RouteHeaderProvider(TransportMode transportType) {
        this.transportType = transportType;
    }

    /**
     * 経路チェック用のヘッダーを作成.
     *
     * @param param        経路探索用パラメータ
     * @param searchMode   検索モード
     * @return ヘッダー
     */
    Map createCheckHeaders(RouteSearchParam param, RouteSearchTask.SearchMode searchMode) {
        if (param.getSection().getTransportType() != transportType) {
            return null;
        }

        if (searchMode != RouteSearchTask.SearchMode.ROUTECHECK
                && searchMode != RouteSearchTask.SearchMode.BYWAY_ROUTE_CHECK) {
            return null;
        }

        Map<String, String> headers = new HashMap<>();
        // BYWAY_ROUTE_CHECK passes the guard above but gets an empty map; only ROUTECHECK sends
        // the section name as the route id.
        if (searchMode == RouteSearchTask.SearchMode.ROUTECHECK) {
            headers.put("x-ntj-route-id", param.getSectionName());
        }
        return headers;

    }

    /**
     * 経路チェック以外の経路探索用のヘッダーを作成する.
     *
     * @param section      経路区間
     * @param searchMode   検索モード
     * @return ヘッダー
     */
    Map createRerouteHeaders(NTRouteSection section, RouteSearchTask.SearchMode searchMode) {
        if (section.getTransportType() != transportType) {
            return null;
        }

        if (searchMode == RouteSearchTask.SearchMode.ROUTECHECK
                || searchMode == RouteSearchTask.SearchMode.BYWAY_ROUTE_CHECK) {
            return null;
        }

        Map<String, String> headers = new HashMap<>();
        // Every mode other than REROUTE gets an empty map, not null, and the route id comes from
        // the section's reroute getter.
        if (searchMode == RouteSearchTask.SearchMode.REROUTE) {
            headers.put("x-ntj-route-id", section.getRouteIdForReroute());
        }
        return headers;
    }

}
