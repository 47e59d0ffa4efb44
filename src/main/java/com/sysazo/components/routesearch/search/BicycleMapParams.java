/*
 * Supplies request headers for bicycle route searches by extending the header provider with
 * TransportMode.BICYCLE. The check and reroute methods both take the superclass headers and add
 * x-ntj-route-shape-points-id under two conditions: the section asks for shape points to be
 * restored, and it carries a non-empty shape points ID.
 */
package com.sysazo.components.routesearch.search;

import android.text.TextUtils;

import com.sysazo.components.routesearch.search.RouteSearchTask.SearchMode;

import java.util.Map;

/**
 * 自転車ルート探索用のヘッダを作成するクラス.
 */
class BicycleMapParams extends RouteHeaderProvider {

    /**
     * コンストラクター.
     */
    BicycleMapParams() {
        super(TransportMode.BICYCLE);
    }

    /**
     * 形状点の復元方向が指定されている場合のみ形状点IDを返す。
     *
     * @param section セクション情報
     * @return 形状点ID、無い場合はnull
     */
    private static String shapePointsIdIfRestorable(NTBicycleSection section) {
        String shapePointsId = null;
        ReverseMode shapePointsRestoreRouteDir = section.getShapePointsRestoreRouteDir();
        // The ID is looked up only when a restore direction other than NONE is set.
        if (shapePointsRestoreRouteDir != ReverseMode.NONE) {
            shapePointsId = section.getShapePointsId();
            // TextUtils.isEmpty is true for both null and zero-length strings. Either case becomes
            // null, and the callers then add no header.
            if (TextUtils.isEmpty(shapePointsId)) {
                shapePointsId = null;
            }
        }
        return shapePointsId;
    }

    // 形状点IDがあればヘッダに追加する
    @Override
    Map<String, String> createCheckHeaders(RouteSearchParam param, SearchMode searchMode) {
        Map<String, String> headers = super.createCheckHeaders(param, searchMode);
        // A null map from the superclass is passed on unchanged, with no header added.
        if (headers == null) {
            return null;
        }

        // The cast assumes the parameter holds a bicycle section; any other section type throws
        // ClassCastException here.
        String shapePointsId = shapePointsIdIfRestorable((NTBicycleSection) param.getSection());
        if (shapePointsId != null) {
            headers.put("x-ntj-route-shape-points-id", shapePointsId);
        }

        return headers;
    }

    // 形状点IDがあればヘッダに追加する
    @Override
    Map<String, String> createRerouteHeaders(NTRouteSection section, SearchMode searchMode) {
        Map<String, String> headers = super.createRerouteHeaders(section, searchMode);
        if (headers == null) {
            return null;
        }

        String shapePointsId = shapePointsIdIfRestorable((NTBicycleSection) section);
        if (shapePointsId != null) {
            headers.put("x-ntj-route-shape-points-id", shapePointsId);
        }

        return headers;
    }
}
