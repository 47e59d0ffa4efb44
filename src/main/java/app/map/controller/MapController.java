package app.map.controller;

import biz.sysazo.fleet.value.CategoryValue;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.ArrayList;

import app.geo.LocationFix;
import app.mapcommon.MapFeatureHost;

/**
 * 地図フラグメント制御ベース.
 */
public abstract class MapController {

    /** 地図画面拡張ホスト. */
    protected final MapFeatureHost host;

    /**
     * コンストラクタ.
     * @param host 地図画面拡張ホスト
     */
    public MapController(final MapFeatureHost host) {
        // The host is stored as given, without a check. Subclasses ask it for the map fragment on
        // every call instead of caching one.
        this.host = host;
    }

    /**
     * 周辺検索結果を表示.
     * @param spotList 周辺検索結果
     * @param categoryType カテゴリ種別
     */
    public abstract void showCategory(final ArrayList spotList, final CategoryValue.CategoryType categoryType);

    /**
     * 現在地更新.
     * @param location 現在地
     */
    public abstract void updateLocation(final NTGeoLocation location);

    public void handleTap(final NTGeoLocation location) {
        updateLocation(location);
    }

    /**
     * オーバーレイをクリア.
     */
    public abstract void clearOverlays();

    /**
     * オーバーレイをリフレッシュ.
     */
    public abstract void refreshOverlays();

    /**
     * イベントを地図フラグメントへ渡す.
     * @param useCase 渡すイベント
     */
    public abstract void dispatchEvent(final LocationFix useCase);
}
