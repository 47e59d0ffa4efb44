/*
 * Holds a LineString's points as [longitude, latitude] pairs, copied from the locations at
 * construction. changeDatumToTokyo converts all of them to the Tokyo datum in place, reusing one
 * caller-supplied location for each point.
 */
package com.sysazo.components.routesearch.route;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;

import java.lang.reflect.Type;
import java.util.List;

/**
 * GeoJsonのフィールド：LineString の形状（座標は [経度, 緯度] の順）
 */
class NTGjGeometry implements Type {

    private final String type = "LineString";
    private final double[][] coordinates;

    NTGjGeometry(List<NTGeoLocation> locations) {
        coordinates = new double[locations.size()][];
        for (int i = 0; i < locations.size(); i++) {
            NTGeoLocation location = locations.get(i);
            // Longitude goes first, as GeoJSON orders positions: a point at latitude 35, longitude
            // 139 is stored as {139, 35}.
            coordinates[i] = new double[]{location.getLongitude(), location.getLatitude()};
        }
    }

    /**
     * すべての座標を日本測地系に変更する. work は変換に使い回す位置オブジェクト.
     */
    void changeDatumToTokyo(NTGeoLocation work) {
        for (double[] coordinate : coordinates) {
            // coordinate[1] holds the latitude, so it is passed first.
            work.set(coordinate[1], coordinate[0]);
            NTLocationUtil.transLocationTokyo(work);
            // Results are written back into this geometry's own arrays, so a second call converts
            // the already converted points again.
            coordinate[0] = work.getLongitude();
            coordinate[1] = work.getLatitude();
        }
    }
}
