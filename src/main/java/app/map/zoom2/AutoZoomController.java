/*
 * Zooms the guidance map in as a guide point comes near and back out afterwards, restoring the
 * value read from getTilt before zooming. On each update, onLocationChanged decides whether zoom
 * should be on. It acts only when auto zoom is enabled, the crossing-zoom preference allows it, a
 * simulation runs with no route loaded and the map follows the position. Every public method is
 * synchronized and goes through applyZoom, which owns the zoomedIn and savedScale state.
 */
package app.map.zoom2;

import app.mapcommon.MapFeatureHost;

import guidance.GuidanceItem;

import app.map.layer2.NavMapParts;
import app.map.layer2.RouteGuidanceLayer;

import app.core.NavigationPrefs;

import app.navigation.RoadType;

/**
 * マップズームコントローラー
 *
 */
public class AutoZoomController {

    private MapFeatureHost mapView;
    private boolean enabled;
    private boolean zoomedIn;
    /**
     * -1 means there is no value to restore.
     */
    private float savedScale;

    public AutoZoomController(MapFeatureHost mapView) {
        this.mapView = mapView;
        enabled = false;
        zoomedIn = false;
        savedScale = -1f;
    }

    /**
     * マップズームを変更します。
     *
     * @param enable trueの場合ズーム有効、falseの場合ズーム無効
     * @param animation trueの場合アニメーション有効、falseの場合アニメーション無効
     */
    private void applyZoom(boolean enable, boolean animation) {
        // zoomedIn is updated before the early returns below. A zoom-in skipped because the value
        // is already 12 or more still counts as zoomed in. The later zoom-out then finds
        // savedScale at -1 and leaves the map as it is.
        if (zoomedIn == enable) {
            return;
        }
        zoomedIn = enable;

        NavMapParts mapParts = mapView.getGuidanceModule();
        float newScale;
        if (enable) {
            if (12.0F <= mapParts.getTilt()) {
                savedScale = -1f;
                return;
            }

            savedScale = mapParts.getTilt();
            newScale = 12.0F;
        } else {
            if (savedScale == -1f) {
                return;
            }

            newScale = savedScale;
            savedScale = -1f;
        }
        mapParts.setScale(newScale, animation);
        return;
    }

    public synchronized void disable() {
        enabled = false;
        applyZoom(false, false);
    }

    /**
     * マップの自動ズームを有効化し、即座にズームを無効化します。<br>
     */
    public synchronized void enable() {
        applyZoom(false, false);
        enabled = true;
    }

    /**
     * マップの自動ズームをリセットします。<br>
     */
    public synchronized void reset() {
        applyZoom(false, false);
        zoomedIn = false;
    }

    /**
     * 現在地座標が更新された時に、項目の情報をもとに自動ズームを実行します。<br>
     *
     * 交差点自動ズーム設定が許可されていない場合は何もしません。<br>
     * 自動ズームの対象が有料道路の場合は自動ズームを無効化します。<br>
     * 自動ズームの範囲内、範囲外判定を行い、無効化・有効化します。<br>
     *
     * @param  item  項目
     */
    public synchronized void onLocationChanged(GuidanceItem item) {

        // 自動ズームが有効化されていなければ何もしない
        if (!enabled) {
            return;
        }

        // 現在地座標更新時の交差点自動ズーム設定許可チェック
        if (!NavigationPrefs.getInstance(mapView).getCrossingAutoZoomable()) {
            return;
        }

        // シミュレーションでルート案内して無ければ何もしない（ルート案内で交差点の自動ズームは行わない）
        RouteGuidanceLayer mapModule = mapView.getRuleModule();
        if (!mapModule.isSimulating() || mapModule.isRouteLoaded()) {
            return;
        }

        // 地図の追従モード中しか対応しない
        if (!mapView.getGuidanceModule().hasFollowMode()) {
            return;
        }

        // 案内地点が無ければズームを解除
        if (item == null) {
            applyZoom(false, true);
            return;
        }

        // 対象の項目が有料道路の場合は自動ズームを無効
        if (item.getGuidePoint().getRoadType() == RoadType.HIGHWAY) {
            applyZoom(false, true);
        }
        // 交差点までの距離に応じて自動ズームを有効化してズーム
        else {
            // Zoom starts within 300 but holds until the distance passes 500. At 400 the map stays
            // zoomed if it already was and stays out if it was not, so it does not toggle back and
            // forth around a single threshold.
            int distanceCrisis = zoomedIn
                    ? 500
                    : 300;
            applyZoom(item.getDistanceFromCurrentLocation() <= distanceCrisis, true);
        }
    }

    public synchronized void clear() {
        reset();
    }

    public synchronized void update(GuidanceItem item) {
        onLocationChanged(item);
    }

    public synchronized void pause() {
        disable();
    }

    public synchronized void resume() {
        enable();
    }
}
