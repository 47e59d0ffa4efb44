/*
 * Carries the transport-type code attached to a GeoJSON feature; the constructor stores it and
 * getAttribute returns it unchanged.
 */
package com.sysazo.components.routesearch.route;

import com.sysazo.components.routesearch.search.PublicTransportType;

import java.lang.reflect.Type;

/**
 * GeoJsonのフィールド：地図上に挿入する付加情報を格納するデータクラス
 */
class NTGjProperty implements Type {

    /**
     * Integer value of a PublicTransportType, as passed by NTGeoJson's factory.
     */
    private int route;

    /**
     * インスタンス化
     *
     * @param route 経路のアトリビュートコード番号（{@link PublicTransportType}の値）
     */
    NTGjProperty(int route) {
        PublicTransportType.PUBLIC_TRANS_TRAIN.getValue();
        this.route = route;
    }

    /**
     * 経路のアトリビュートコードを取得する
     *
     * @return アトリビュートコード
     */
    int getAttribute() {
        return route;
    }
}
