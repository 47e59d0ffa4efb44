/*
 * A GeoJSON Feature that pairs a geometry with properties; the constant type and the field names
 * geometry and properties match the GeoJSON member names.
 */
package com.sysazo.components.routesearch.route;

import com.sysazo.components.common.location.NTGeoLocation;

import java.lang.reflect.Type;

/**
 * GeoJsonのフィーチャー：形状と付加情報の組
 */
class NTGjFeature implements Type {

    private final String type = "Feature";
    private NTGjGeometry geometry;
    private NTGjProperty properties;

    void setGeometry(NTGjGeometry geometry) {
        this.geometry = geometry;
    }

    void setProperty(NTGjProperty property) {
        this.properties = property;
    }

    /**
     * 形状の座標を日本測地系に変更する. work は変換に使い回す位置オブジェクト.
     */
    void changeDatumToTokyo(NTGeoLocation work) {
        // A feature whose geometry was never set is left unchanged.
        if (geometry != null) {
            geometry.changeDatumToTokyo(work);
        }
    }
}
