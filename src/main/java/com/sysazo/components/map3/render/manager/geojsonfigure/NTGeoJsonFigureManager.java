package com.sysazo.components.map3.render.manager.geojsonfigure;

import java.util.ArrayList;
import java.util.List;

import app.map.control.MapController.GeoJsonFigureListener;

/**
 * GeoJSON図形を管理する. It keeps the added figures and the callback; the native renderer that
 * would draw them is not part of this build.
 */
public class NTGeoJsonFigureManager {

    private final List<NTGeoJsonFigureCondition> mConditionList = new ArrayList<NTGeoJsonFigureCondition>();
    private GeoJsonFigureListener mCallback;

    /**
     * GeoJSON図形を追加する.
     * @param geoJson GeoJSON文字列
     * @param isRandomColorMode 色を自動で割り当てるかどうか
     * @return 追加した図形の設定
     */
    public synchronized NTGeoJsonFigureCondition addGeoJsonFigure(String geoJson, boolean isRandomColorMode) {
        NTGeoJsonFigureCondition condition = new NTGeoJsonFigureCondition(geoJson, isRandomColorMode);
        mConditionList.add(condition);
        return condition;
    }

    public synchronized void setGeoJsonFigureCallback(GeoJsonFigureListener callback) {
        mCallback = callback;
    }
}
