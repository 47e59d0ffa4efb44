/*
 * Holds the display settings for wind data: per-level colors and arrow image resource IDs, a
 * fallback arrow ID, arrow size, cull threshold, grid, arrow and visibility flags, and a zoom
 * range. The constructor fills the color map with fifteen default colors and sets every level's
 * arrow ID to RESOURCE_UNDEFINE. Every public setter reports through update() to the single status
 * listener, always with clearCache false. Setters for single values return early when nothing
 * changes, while the two map setters always notify. NTWindblowManager in this package attaches
 * that listener and uses it to push the settings to its layer.
 */
package com.sysazo.components.map3.render.manager.windblow;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

import app.traffic.model.MapTypes;

import app.geo.ZoomRange;

/**
 * {@link NTWindblowManager} クラスで、風速データの描画方法を指定するためのオプションクラスです。<br>
 */
public class NTWindblowCondition {

    /**
     * Callback through which this class reports setting changes; update() always passes false, so
     * a true argument never comes from this class.
     */
    interface NTOnWindblowStatusChangeListener {

        /**
         * 風速データの表示ステータスが変化した時に呼びだされます。
         *
         * @param clearCache 更新に伴い、キャッシュのクリアが必要な場合は true。
         */
        void onChangeStatus(boolean clearCache);
    }

    /**
     * Arrow ID meaning no arrow: the manager gives such a level a null image, and as the default
     * arrow ID it also makes levels left at UNDEFINE get null.
     */
    public static final int RESOURCE_NONE = -1;

    /**
     * Arrow ID meaning a level has no image of its own, so the manager uses the default arrow ID;
     * that default also starts as UNDEFINE, so initially every level gets a null image.
     */
    protected static final int RESOURCE_UNDEFINE = -100;

    /**
     * Default level colors, all with the same alpha, copied into mColorMap by applyDefaultColor.
     */
    private static final int LEVEL1_COLOR = Color.argb(178, 190, 213, 232);

    private static final int LEVEL2_COLOR = Color.argb(178, 149, 194, 232);

    private static final int LEVEL3_COLOR = Color.argb(178, 111, 175, 229);

    private static final int LEVEL4_COLOR = Color.argb(178, 71, 155, 227);

    private static final int LEVEL5_COLOR = Color.argb(178, 30, 175, 209);

    private static final int LEVEL6_COLOR = Color.argb(178, 31, 199, 154);

    private static final int LEVEL7_COLOR = Color.argb(178, 58, 196, 60);

    private static final int LEVEL8_COLOR = Color.argb(178, 140, 198, 10);

    private static final int LEVEL9_COLOR = Color.argb(178, 198, 198, 24);

    private static final int LEVEL10_COLOR = Color.argb(178, 204, 165, 32);

    private static final int LEVEL11_COLOR = Color.argb(178, 222, 128, 17);

    private static final int LEVEL12_COLOR = Color.argb(178, 224, 85, 16);

    private static final int LEVEL13_COLOR = Color.argb(178, 204, 6, 6);

    private static final int LEVEL14_COLOR = Color.argb(178, 141, 3, 61);

    private static final int LEVEL15_COLOR = Color.argb(178, 93, 1, 72);

    /**
     * Arrow width and height until setArrowSize is called.
     */
    private static final float DEFAULT_ARROW_SIZE = 64.0f;

    private static final float DEFAULT_ARROW_CULL_STRENGTH = 10.0f;

    private static final float DEFAULT_MIN_ZOOM = 4.0f;

    private static final float DEFAULT_MAX_ZOOM = 21f;

    /**
     * Only one listener is kept; while it is null, every update() call is dropped.
     */
    private NTOnWindblowStatusChangeListener mStatusChangeListener;

    /**
     * 風速描画に使用する色Mapです。
     */
    private Map<MapTypes.PrecipitationLevel, Integer> mColorMap = new HashMap<MapTypes.PrecipitationLevel, Integer>();

    /**
     * 矢印描画に使用するID Mapです。
     */
    private Map<MapTypes.PrecipitationLevel, Integer> mArrowResIdMap = new HashMap<MapTypes.PrecipitationLevel, Integer>();

    /**
     * 風データの表示/非表示設定です。
     */
    private boolean mIsVisible = false;

    /**
     * グリッド表示/非表示
     */
    private boolean mIsGridEnabled = true;

    /**
     * 矢印表示/非表示
     */
    private boolean mIsArrowEnabled = true;

    /**
     * 設定されていない矢印のIDです。
     */
    private int mDefaultArrowResId = NTWindblowCondition.RESOURCE_UNDEFINE;

    /**
     * 矢印のサイズです。
     */
    private float mArrowWidth = DEFAULT_ARROW_SIZE;

    /**
     * 矢印のサイズです。
     */
    private float mArrowHeight = DEFAULT_ARROW_SIZE;

    /**
     * 矢印を非表示にする閾値
     */
    private float mArrowCullStrength = DEFAULT_ARROW_CULL_STRENGTH;

    /**
     * 風データを表示するズーム範囲です。
     */
    private ZoomRange mZoomRange = new ZoomRange(DEFAULT_MIN_ZOOM, DEFAULT_MAX_ZOOM);

    /**
     * コンストラクタです。
     */
    public NTWindblowCondition() {
        // Both maps get an entry for every level before any listener exists, so no notification is
        // sent here.
        applyDefaultColor();
        resetArrowImageMap();
    }

    /**
     * 色Mapにデフォルトの色を設定します。
     */
    private void applyDefaultColor() {
        // Entries are put rather than the map being cleared, so keys outside these fifteen that an
        // earlier setColorMap added stay in place.
        mColorMap.put(MapTypes.PrecipitationLevel.LEVEL_1, LEVEL1_COLOR);
        mColorMap.put(MapTypes.PrecipitationLevel.LEVEL_2, LEVEL2_COLOR);
        mColorMap.put(MapTypes.PrecipitationLevel.LEVEL_3, LEVEL3_COLOR);
        mColorMap.put(MapTypes.PrecipitationLevel.LEVEL_4, LEVEL4_COLOR);
        mColorMap.put(MapTypes.PrecipitationLevel.LEVEL_5, LEVEL5_COLOR);
        mColorMap.put(MapTypes.PrecipitationLevel.LEVEL_6, LEVEL6_COLOR);
        mColorMap.put(MapTypes.PrecipitationLevel.LEVEL_7, LEVEL7_COLOR);
        mColorMap.put(MapTypes.PrecipitationLevel.LEVEL_8, LEVEL8_COLOR);
        mColorMap.put(MapTypes.PrecipitationLevel.LEVEL_9, LEVEL9_COLOR);
        mColorMap.put(MapTypes.PrecipitationLevel.LEVEL_10, LEVEL10_COLOR);
        mColorMap.put(MapTypes.PrecipitationLevel.LEVEL_11, LEVEL11_COLOR);
        mColorMap.put(MapTypes.PrecipitationLevel.LEVEL_12, LEVEL12_COLOR);
        mColorMap.put(MapTypes.PrecipitationLevel.LEVEL_13, LEVEL13_COLOR);
        mColorMap.put(MapTypes.PrecipitationLevel.LEVEL_14, LEVEL14_COLOR);
        mColorMap.put(MapTypes.PrecipitationLevel.LEVEL_15, LEVEL15_COLOR);
    }

    /**
     * 矢印を非表示にする閾値を取得します。
     *
     * @return 閾値
     */
    public float getArrowCullStrength() {
        return mArrowCullStrength;
    }

    /**
     * 矢印の高さを取得します。
     *
     * @return 矢印の高さ
     */
    public float getArrowHeight() {
        return mArrowHeight;
    }

    /**
     * 矢印描画に使用するID Mapを取得します。
     *
     * @return 矢印描画に使用するID Map
     */
    public Map<MapTypes.PrecipitationLevel, Integer> getArrowImageMap() {
        // Returns the live map, not a copy; edits made through it change this condition without
        // notifying the listener.
        return mArrowResIdMap;
    }

    /**
     * 矢印の幅を取得します。
     *
     * @return 矢印の幅
     */
    public float getArrowWidth() {
        return mArrowWidth;
    }

    /**
     * 風量描画に使用する色Mapを取得します。
     *
     * @return 風量描画に使用する色Map
     */
    public Map<MapTypes.PrecipitationLevel, Integer> getColorMap() {
        // Live map as well; direct edits reach the layer only when some later setter fires the
        // listener.
        return mColorMap;
    }

    /**
     * 設定されていない矢印のIDを取得します。
     *
     * @return 設定されていない矢印のID
     */
    public int getDefaultArrowImage() {
        return mDefaultArrowResId;
    }

    /**
     * 風データの表示範囲を取得します。<br>
     *
     * @return 風データの表示範囲
     * @see #setZoomRange
     */
    public ZoomRange getZoomRange() {
        return mZoomRange;
    }

    /**
     * 矢印の表示状態を取得します。
     *
     * @return true: 表示・false: 非表示
     */
    public boolean isArrowEnabled() {
        return mIsArrowEnabled;
    }

    /**
     * グリッド表示状態を取得します。
     *
     * @return true: 表示・false: 非表示
     */
    public boolean isGridEnabled() {
        return mIsGridEnabled;
    }

    /**
     * 風データを表示可能なズームかを判別します。<br>
     *
     * @param zoom 地図のズーム値
     * @return true の場合、風データが表示可能
     * @see #setZoomRange
     */
    boolean isValidZoom(float zoom) {
        // A null range accepts every zoom; with the default 4 to 21 range, zoom 3.0 fails and 10.0
        // passes.
        if (mZoomRange == null) {
            return true;
        } else {
            return mZoomRange.contains(zoom);
        }
    }

    /**
     * 風データの表示状態を取得します。
     *
     * @return true: 表示・false: 非表示
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * 矢印描画に使用するID Mapをリセットします。
     */
    public void resetArrowImageMap() {
        // Every level falls back to the default arrow ID afterwards; this method does not call
        // update() itself.
        for (MapTypes.PrecipitationLevel level : MapTypes.PrecipitationLevel.values()) {
            mArrowResIdMap.put(level, NTWindblowCondition.RESOURCE_UNDEFINE);
        }
    }

    /**
     * 矢印を非表示にする閾値を設定します。
     *
     * @param arrowCullStrength 閾値
     */
    public void setArrowCullStrength(float arrowCullStrength) {
        // Exact float comparison, so only an identical value skips the notification.
        if (mArrowCullStrength == arrowCullStrength) {
            return;
        }

        mArrowCullStrength = arrowCullStrength;
        update();
    }

    /**
     * 矢印描画に使用するID Mapを設定します。<br>
     *
     * @param arrowImageMap 矢印の画像ID Map
     */
    public void setArrowImageMap(Map<MapTypes.PrecipitationLevel, Integer> arrowImageMap) {
        // Resets first, so levels missing from the argument drop any earlier ID; for example
        // passing only LEVEL_3 leaves every other level at UNDEFINE. A null or empty map clears
        // all per-level arrows, and the listener is notified either way.
        resetArrowImageMap();
        if (arrowImageMap == null || arrowImageMap.isEmpty()) {
            update();
            return;
        }
        // Entries are copied into this map, so later edits to the caller's map have no effect
        // here.
        mArrowResIdMap.putAll(arrowImageMap);
        update();
    }

    /**
     * 矢印のサイズを設定します。
     *
     * @param width  幅
     * @param height 高さ
     */
    public void setArrowSize(float width, float height) {
        // Both dimensions must match to skip; changing either one stores both and notifies once.
        if (mArrowWidth == width && mArrowHeight == height) {
            return;
        }

        mArrowWidth = width;
        mArrowHeight = height;
        update();
    }

    /**
     * 風速の表示に使用される色Mapを設定します。<br>
     *
     * @param colorMap 色Map
     */
    public void setColorMap(Map<MapTypes.PrecipitationLevel, Integer> colorMap) {
        // Restores the defaults before merging, so passing only LEVEL_1 puts LEVEL_2 to LEVEL_15
        // back to their default colors, and a null or empty map restores all of them.
        applyDefaultColor();
        if (colorMap == null || colorMap.isEmpty()) {
            update();
            return;
        }
        mColorMap.putAll(colorMap);
        update();
    }

    /**
     * 設定されていない矢印のIDをセットします。
     *
     * @param arrowResId 設定されていない矢印のID
     */
    public void setDefaultArrowImage(int arrowResId) {
        if (mDefaultArrowResId == arrowResId) {
            return;
        }

        mDefaultArrowResId = arrowResId;
        update();
    }

    /**
     * 矢印の表示状態を設定します。
     *
     * @param b true: 表示・false: 非表示
     */
    public void setIsArrowEnabled(boolean b) {
        if (mIsArrowEnabled == b) {
            return;
        }

        mIsArrowEnabled = b;
        update();
    }

    /**
     * グリッドの表示状態を設定します。
     *
     * @param b true: 表示・false: 非表示
     */
    public void setIsGridEnabled(boolean b) {
        if (mIsGridEnabled == b) {
            return;
        }

        mIsGridEnabled = b;
        update();
    }

    /**
     * 風データの表示状態を設定します。<br>
     *
     * @param isVisible 表示状態
     * @see #setZoomRange
     */
    public void setIsVisible(boolean isVisible) {
        // Only the flag changes; the manager reads it on each camera update and clears its draw
        // cache while it is false.
        if (mIsVisible == isVisible) {
            return;
        }

        mIsVisible = isVisible;
        update();
    }

    /**
     * Attaching sends no notification, and passing null detaches; the manager pushes the current
     * settings itself when it attaches.
     */
    final void setStatusChangeListener(NTOnWindblowStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

    /**
     * 風データを表示するズーム範囲を設定します。<br>
     * この範囲外のズームレベルに到達した場合は、選択日時と表示タイプの設定とは関係なく、風データの表示は非表示になります。<br>
     *
     * @param rangeItem ズーム範囲
     */
    public void setZoomRange(ZoomRange rangeItem) {
        // Compares with equals, then stores a new ZoomRange built from rangeItem rather than the
        // caller's object.
        if (mZoomRange.equals(rangeItem)) {
            return;
        }

        mZoomRange = new ZoomRange(rangeItem);
        update();
    }

    /**
     * All setters use this form, so the manager re-applies colors, arrows, size and cull strength
     * and invalidates, without dropping cached data.
     */
    private void update() {
        update(false);
    }

    private void update(boolean clearCache) {
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(clearCache);
        }
    }
}
