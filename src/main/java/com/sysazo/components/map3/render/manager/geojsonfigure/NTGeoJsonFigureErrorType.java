package com.sysazo.components.map3.render.manager.geojsonfigure;

/**
 * GeoJSON図形のエラー種別. The callers only pass it on; none of them names a value.
 */
public enum NTGeoJsonFigureErrorType {
}
