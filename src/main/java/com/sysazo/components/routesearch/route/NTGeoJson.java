/*
 * Holds a GeoJSON-style feature collection with an optional bounding box for a route line. The
 * factory wraps one location list into a single feature whose geometry is the list and whose
 * property carries the transport-type code. changeDatumToTokyo converts the box and then each
 * feature in place. The getters return the internal array and list directly.
 */
package com.sysazo.components.routesearch.route;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.routesearch.search.PublicTransportType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * GeoJson化されたロケーション リスト
 */
class NTGeoJson implements Type {

    private List<NTGjFeature> features = null;
    private double[] bbox = null;

    /**
     * GeoJson化をする
     *
     * @param list     GeoJson化に対象の位置リストのオブジェクト
     * @param dataType 変換するGeoJsonの種別
     * {@link PublicTransportType}
     * @return GeoJson化されたデータ
     */
    static NTGeoJson createGeoJsonFromLocations(ArrayList<NTGeoLocation> list, PublicTransportType dataType) {
        NTGeoJson geoJson = new NTGeoJson();
        // A new collection always holds exactly one feature; bbox is not set here and stays null.
        geoJson.features = new ArrayList<NTGjFeature>();
        NTGjFeature feature = new NTGjFeature();
        feature.setGeometry(new NTGjGeometry(list));
        feature.setProperty(new NTGjProperty(dataType.getValue()));
        geoJson.features.add(feature);
        return geoJson;
    }

    /**
     * 保持するロケーションをすべて測地系を日本測地系に変更する
     */
    void changeDatumToTokyo() {
        // bounds変更
        NTGeoLocation geoLocation = new NTGeoLocation();
        // Indexes 0 and 2 hold longitudes and indexes 1 and 3 hold latitudes, as the write-back
        // below shows; both corners go through the same location object one after the other.
        geoLocation.set(bbox[1], bbox[0]);
        NTLocationUtil.transLocationTokyo(geoLocation);
        bbox[0] = geoLocation.getLongitude();
        bbox[1] = geoLocation.getLatitude();
        geoLocation.set(bbox[3], bbox[2]);
        NTLocationUtil.transLocationTokyo(geoLocation);
        bbox[2] = geoLocation.getLongitude();
        bbox[3] = geoLocation.getLatitude();

        // featureごとに変更をする
        for (NTGjFeature feature : features) {
            // The same location object, now holding the converted second corner, is handed to
            // every feature.
            feature.changeDatumToTokyo(geoLocation);
        }
    }

    /**
     * 経路を囲む矩形を取得する
     *
     * @return 矩形
     */
    double[] getBounds() {
        return bbox;
    }

    /**
     * 内包するフィーチャーリストを取得する
     *
     * @return フィーチャーリスト
     */
    List<NTGjFeature> getFeatures() {
        return features;
    }
}
