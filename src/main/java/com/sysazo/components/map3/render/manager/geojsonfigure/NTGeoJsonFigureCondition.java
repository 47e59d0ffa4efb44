package com.sysazo.components.map3.render.manager.geojsonfigure;

/**
 * GeoJSON図形の表示設定. One condition stands for one added GeoJSON figure.
 */
public class NTGeoJsonFigureCondition {

    private final String mGeoJson;
    private final boolean mIsRandomColorMode;

    /**
     * コンストラクタ.
     * @param geoJson GeoJSON文字列
     * @param isRandomColorMode 色を自動で割り当てるかどうか
     */
    public NTGeoJsonFigureCondition(String geoJson, boolean isRandomColorMode) {
        mGeoJson = geoJson;
        mIsRandomColorMode = isRandomColorMode;
    }
}
