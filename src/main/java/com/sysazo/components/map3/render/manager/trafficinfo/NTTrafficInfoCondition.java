/*
 * Holds the settings that decide whether and how traffic information is drawn: visibility, a zoom
 * range, a road grade filter, the data source with its three derived flags, fine mode, layer, fit
 * mode, update interval, icon priorities and per-restriction-type zoom ranges. Most setters return
 * early on an unchanged value; otherwise they store it and call update, which hands a needUpdate
 * flag to the one registered listener. The constructor applies defaults through those same setters
 * before a listener can be set, so construction notifies nobody. The nested null subclass returns
 * fixed values from its getters and ignores listener registration, reporting a hidden, invalid
 * condition.
 */
package com.sysazo.components.map3.render.manager.trafficinfo;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.geo.ZoomRange;
import app.traffic.model.MapTypes;
import app.traffic.model.MapTypes.FitMode;
import app.traffic.model.MapTypes.RoadGrade;
import app.traffic.model.MapTypes.RoadRestrictionType;
import app.traffic.model.MapTypes.RouteLayer;
import app.traffic.model.MapTypes.TrafficSource;
import app.traffic.model.MapTypes.UpdateInterval;

/**
 * 交通情報の表示条件を定義します。
 */
public class NTTrafficInfoCondition {

    /**
     * 混雑情報の最少ズーム率のデフォルト値です。.
     */
    private static final long DEFAULT_CONGESTION_MIN_ZOOM = 8L;

    /**
     * 混雑情報の最大ズーム率のデフォルト値です。.
     */
    private static final long DEFAULT_CONGESTION_MAX_ZOOM = 24L;

    /**
     * 交通規制の規制開始ズーム率の最小値です。.
     */
    private static final long MIN_ZOOM_LIMIT = 6L;

    /**
     * 交通規制の規制開始ズーム率の最大値です。.
     */
    private static final long MAX_ZOOM_LIMIT = 24L;

    /**
     * 交通規制アイコン、優先度定義マップです。
     */
    private final Map<RoadRestrictionType, Integer> mTrafficRegulationIconMap = new HashMap<>();

    /**
     * コンテキストから構築します。
     */
    public NTTrafficInfoCondition(Context context) {
        // Passes a null icon map, so the priority map stays empty.
        this(context, null);
    }

    /**
     * コンディションのステータス変更を通知します。.
     */
    interface NTOnTrafficInfoStatusChangeListener {

        /**
         * ステータスが変更された時に呼び出されます。
         *
         * @param needUpdate 交通情報描画部分を更新する場合はtrue、更新しない場合はfalseを指定します。
         */
        void onChangeStatus(boolean needUpdate);
    }

    /**
     * コンテキスト.
     */
    private Context mContext;

    /**
     * 交通情報の表示状態.
     */
    private boolean mIsVisible;

    /**
     * ズームレベル表示可否.
     */
    private ZoomRange mTrafficInfoZoomRange;

    /**
     * 表示道路種別.
     */
    private RoadGrade mTrafficRoadTypeFilter;

    /**
     * VICSを利用する.
     */
    private boolean mTrafficCongestionVicsEnabled;

    /**
     * プローブ情報を利用する.
     */
    private boolean mTrafficCongestionProbeEnabled;

    /**
     * VICS交通規制を利用.
     */
    private boolean mTrafficRegulationVicsEnabled;

    /**
     * 交通規制の表示状態.
     */
    private boolean mIsTrafficRegulationVisible;

    /**
     * レイヤー種別.
     */
    private RouteLayer mLayerType;

    /**
     * ルートコネクトモード.
     */
    private FitMode mLineMode;

    /**
     * データタイプ.
     */
    private TrafficSource mDataType;

    /**
     * 混番情報が詳細情報かどうか.
     */
    private boolean mFineEnabled;

    /**
     * 交通情報の更新間隔.
     */
    private UpdateInterval mUpdateIntervalType = UpdateInterval.INTERVAL_5_MIN;

    /**
     * 状態の変化を通知するlistener.
     */
    private NTOnTrafficInfoStatusChangeListener mOnTrafficInfoStatusChangeListener;

    /**
     * 交通規制の種類別にズーム範囲指定が出来るマップです。
     */
    private Map<RoadRestrictionType, ZoomRange> mRegulationValidZoomRangeMap;

    /**
     * コンテキストと交通規制アイコンマップから構築します。
     */
    public NTTrafficInfoCondition(Context context, Map<RoadRestrictionType, Integer> regulationIconIdMap) {
        mContext = context;
        // Copies the entries into this object's own map instead of keeping the caller's map, so
        // later changes to the argument do not reach this object; a null argument leaves the map
        // empty.
        if (regulationIconIdMap != null) {
            mTrafficRegulationIconMap.putAll(regulationIconIdMap);
        }
        mRegulationValidZoomRangeMap = new HashMap<>();
        // Applies defaults through the public setters; no listener exists yet, so their update
        // calls notify nobody.
        init();
    }

    /**
     * Returns the subclass whose getters report a hidden, invalid condition; it still runs the
     * same defaults through this class's constructor.
     */
    static NTTrafficInfoCondition createNullCondition(Context context) {
        return new NTTrafficInfoNullCondition(context);
    }

    private void init() {
        // mIsVisible starts false, so this passes the equality check and stores true.
        setVisible(true);
        // The filter is still null here, so this returns early without changing anything.
        clearTrafficRoadTypeFilter();
        setTrafficLayerType(RouteLayer.OVER_ROUTE_LAYER);
        // mDataType starts null, so the check passes and the switch sets all three source flags to
        // false.
        setTrafficInfoDataType(TrafficSource.NONE);
        setTrafficLineInfoMode(FitMode.DEFAULT);
        setTrafficRegulationVisible(true);
        setTrafficInfoZoomRange(new ZoomRange(DEFAULT_CONGESTION_MIN_ZOOM, DEFAULT_CONGESTION_MAX_ZOOM));
    }

    /**
     * 条件が変更された場合に呼び出します。
     * @param needUpdate true:交通情報のオブジェクトの更新が必ず必要な場合、false:必要ない場合
     */
    private void update(boolean needUpdate) {
        // With no listener the change is only stored; setting a listener later does not replay
        // earlier changes.
        if (mOnTrafficInfoStatusChangeListener != null) {
            mOnTrafficInfoStatusChangeListener.onChangeStatus(needUpdate);
        }
    }

    /**
     * 有効な条件かどうかを返します。.
     */
    public boolean isValidCondition() {
        // The null subclass overrides this to return false.
        return true;
    }

    /**
     * 交通情報の表示状態を返します。
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * 交通情報の表示・非表示を設定します。
     *
     * @param visible 交通情報を表示にするにはtrue、非表示にするにはfalseを指定します。
     */
    public void setVisible(boolean visible) {
        // Returning before update means a repeated call with the same value sends no notification;
        // the other setters that compare first follow the same pattern.
        if (mIsVisible == visible) {
            return;
        }
        mIsVisible = visible;
        update(false);
    }

    /**
     * render可能なズームレベルかどうか.
     */
    boolean isTrafficInfoValidZoom(float zoom) {
        // A null range accepts every zoom; after construction the range holds the 8 to 24 default
        // until it is replaced.
        return mTrafficInfoZoomRange == null || mTrafficInfoZoomRange.contains(zoom);
    }

    /**
     * 交通情報を描画するズームレベルの範囲を設定します。
     */
    public void setTrafficInfoZoomRange(ZoomRange range) {
        // There is no equality check, so every call notifies the listener, even with an equal
        // range; a fresh ZoomRange built from the argument is stored, not the argument object.
        mTrafficInfoZoomRange = new ZoomRange(range);
        update(false);
    }

    /**
     * 表示する道路種別を設定します。
     */
    public void setTrafficRoadTypeFilter(RoadGrade roadType) {
        // Null means no filter, which is how clearTrafficRoadTypeFilter clears it.
        if (mTrafficRoadTypeFilter == roadType) {
            return;
        }
        mTrafficRoadTypeFilter = roadType;
        update(false);
    }

    /**
     * 表示する道路種別の設定を解除します。
     */
    public void clearTrafficRoadTypeFilter() {
        setTrafficRoadTypeFilter(null);
    }

    /**
     * 表示する道路種別設定.
     */
    public RoadGrade getTrafficRoadTypeFilter() {
        return mTrafficRoadTypeFilter;
    }

    /**
     * 交通情報の VICS を表示するかの設定.
     */
    boolean isTrafficCongestionVicsEnabled() {
        return mTrafficCongestionVicsEnabled;
    }

    /**
     * 交通情報の プローブ を表示するかの設定.
     */
    boolean isTrafficCongestionProbeEnabled() {
        return mTrafficCongestionProbeEnabled;
    }

    /**
     * 交通規制の VICS を利用するかの設定.
     */
    boolean isTrafficRegulationVicsEnabled() {
        return mTrafficRegulationVicsEnabled;
    }

    /**
     * 交通規制情報の表示状態.
     */
    boolean isTrafficRegulationVisible() {
        return mIsTrafficRegulationVisible;
    }

    public boolean isTrafficFineEnabled() {
        return mFineEnabled;
    }

    /**
     * 交通規制情報の表示・非表示を設定します
     */
    public void setTrafficRegulationVisible(boolean visible) {
        if (mIsTrafficRegulationVisible == visible) {
            return;
        }
        mIsTrafficRegulationVisible = visible;
        // Regulation visibility, like overall visibility, layer, filter and zoom range, passes
        // false to update.
        update(false);
    }

    /**
     * 交通情報のデータ種別を設定します
     */
    public void setTrafficInfoDataType(TrafficSource type) {
        if (mDataType == type) {
            return;
        }
        mDataType = type;
        // VICS turns on VICS congestion and VICS regulation, PROBE only probe congestion, ALL all
        // three flags, NONE none; regulation data follows only the VICS source, so PROBE leaves it
        // off.
        switch (type) {
            case VICS:
                mTrafficCongestionVicsEnabled = true;
                mTrafficCongestionProbeEnabled = false;
                mTrafficRegulationVicsEnabled = true;
                break;
            case PROBE:
                mTrafficCongestionVicsEnabled = false;
                mTrafficCongestionProbeEnabled = true;
                mTrafficRegulationVicsEnabled = false;
                break;
            case ALL:
                mTrafficCongestionVicsEnabled = true;
                mTrafficCongestionProbeEnabled = true;
                mTrafficRegulationVicsEnabled = true;
                break;
            case NONE:
                mTrafficCongestionVicsEnabled = false;
                mTrafficCongestionProbeEnabled = false;
                mTrafficRegulationVicsEnabled = false;
                break;
        }
        // Passes true, telling the listener the traffic objects must be refreshed; fine mode, fit
        // mode and update interval changes do the same.
        update(true);
    }

    /**
     * 交通情報の詳細情報設定を行います
     */
    public void setTrafficFineEnabled(boolean fineType) {
        if (mFineEnabled == fineType) {
            return;
        }
        mFineEnabled = fineType;
        update(true);
    }

    /**
     * 交通規制優先度取得.
     *
     * @return 交通規制優先度マップ
     */
    final Map<RoadRestrictionType, Integer> getTrafficRegulationIconMap() {
        // Returns this object's own map, not a copy, so a caller that changes it changes the
        // priorities this object reports.
        return mTrafficRegulationIconMap;
    }

    /**
     * 交通情報を表示するレイヤを設定します
     */
    public void setTrafficLayerType(RouteLayer type) {
        if (mLayerType == type) {
            return;
        }
        mLayerType = type;
        update(false);
    }

    /**
     * 交通情報を表示するレイヤの設定値を取得します
     */
    public RouteLayer getTrafficLayerType() {
        return mLayerType;
    }

    /**
     * 交通情報を表示するルートコネクトモード設定します
     */
    public void setTrafficLineInfoMode(MapTypes.FitMode mode) {
        if (mLineMode == mode) {
            return;
        }
        mLineMode = mode;
        update(true);
    }

    /**
     * 交通情報を表示するルートコネクトモードの設定値を取得します
     */
    public MapTypes.FitMode getTrafficLineInfoMode() {
        return mLineMode;
    }

    /**
     * 交通情報の更新間隔を取得します.
     * @return 更新間隔
     */
    UpdateInterval getUpdateIntervalType() {
        return mUpdateIntervalType;
    }

    /**
     * 交通情報の更新間隔を設定します.
     * @param updateIntervalType 更新間隔
     */
    final public void setUpdateInterval(final UpdateInterval updateIntervalType) {
        // The field starts at INTERVAL_5_MIN, so a first call with that value returns early.
        if (mUpdateIntervalType == updateIntervalType) {
            return;
        }
        mUpdateIntervalType = updateIntervalType;
        update(true);
    }

    /**
     * 交通情報の変化を通知するリスナーを設定します。.
     *
     * @param listener 変化を通知するリスナー
     */
    void setOnTrafficInfoStatusChangeListener(final NTOnTrafficInfoStatusChangeListener listener) {
        // Only one listener is kept; a new one replaces the old, and null stops notifications
        // because update skips a null listener.
        mOnTrafficInfoStatusChangeListener = listener;
    }

    /**
     * 交通規制情報を表示する、ズーム範囲指定をします。
     *
     * @param roadRestrictionType 交通規制種別
     * @param zoomRange           表示させるズームレベルの範囲
     */
    public void setValidZoomLevelWithRegulationType(final RoadRestrictionType roadRestrictionType,
                                                    final ZoomRange zoomRange) {
        // Bounds are read as floats and the long limits widen to float in the comparisons; for
        // example a range of 4 to 30 is stored as 6 to 24, while 10 to 20 is stored unchanged.
        float max = zoomRange.getMaxZoomLevel();
        float min = zoomRange.getMinZoomLevel();

        // MAX_ZOOM_LIMITより大きい場合は、MAX_ZOOM_LIMITを使用する。
        if (max > MAX_ZOOM_LIMIT) {
            max = MAX_ZOOM_LIMIT;
        }

        // MIN_ZOOM_LIMITより小さい場合は、MIN_ZOOM_LIMITを使用する。
        if (min < MIN_ZOOM_LIMIT) {
            min = MIN_ZOOM_LIMIT;
        }

        // Replaces any earlier entry for the same type; unlike the other setters this never calls
        // update, so the listener is not told.
        final ZoomRange actualZoomRange = new ZoomRange(min, max);
        mRegulationValidZoomRangeMap.put(roadRestrictionType, actualZoomRange);
    }

    /**
     * 交通規制の種類別表示ズーム範囲を取得します。
     */
    public Map<RoadRestrictionType, ZoomRange> getRegulationValidZoomRangeMap() {
        // Returns this object's own map, so changes made through it affect the stored ranges.
        return mRegulationValidZoomRangeMap;
    }



    /**
     * 有効にならない状態の交通情報を表現します。
     */
    public static class NTTrafficInfoNullCondition extends NTTrafficInfoCondition {

        /**
         * The base constructor still runs init, so fields hold the usual defaults even though the
         * overridden getters ignore them; the icon map and per-type zoom map are not overridden
         * and keep working.
         */
        public NTTrafficInfoNullCondition(final Context context) {
            super(context);
        }

        /**
         * Each override below returns a fixed value regardless of what the setters stored.
         */
        @Override
        public boolean isValidCondition() {
            return false;
        }

        /**
         * Declared final, so a further subclass cannot change this zoom answer.
         */
        @Override
        final boolean isTrafficInfoValidZoom(final float zoom) {
            return false;
        }

        @Override
        public RoadGrade getTrafficRoadTypeFilter() {
            return null;
        }

        @Override
        boolean isTrafficCongestionVicsEnabled() {
            return false;
        }

        @Override
        boolean isTrafficCongestionProbeEnabled() {
            return false;
        }

        @Override
        boolean isTrafficRegulationVicsEnabled() {
            return false;
        }

        @Override
        public boolean isTrafficFineEnabled() {
            return false;
        }

        @Override
        boolean isTrafficRegulationVisible() {
            return false;
        }

        /**
         * Returns false although init stored true in mIsVisible.
         */
        @Override
        public boolean isVisible() {
            return false;
        }

        /**
         * Empty body: the listener is never stored, so setters on this object change fields but
         * never notify anyone.
         */
        @Override
        void setOnTrafficInfoStatusChangeListener(final NTOnTrafficInfoStatusChangeListener listener) {
        }

        /**
         * This getter and the fit mode getter return the same values init sets by default, while
         * the interval getter below returns INTERVAL_DATE rather than the base default
         * INTERVAL_5_MIN.
         */
        @Override
        public RouteLayer getTrafficLayerType() {
            return RouteLayer.OVER_ROUTE_LAYER;
        }

        @Override
        public FitMode getTrafficLineInfoMode() {
            return MapTypes.FitMode.DEFAULT;
        }

        @Override
        UpdateInterval getUpdateIntervalType() {
            return UpdateInterval.INTERVAL_DATE;
        }
    }

}
