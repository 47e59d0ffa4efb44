/*
 * Holds the settings that decide whether bus routes are requested and drawn: the bus types to
 * request, the types to show, a zoom range and a visibility flag. The setters that change state
 * call the single registered status listener with firInit false, so its owner can redraw. A shared
 * null-object subclass, reached within the package through createNullCondition, answers every
 * drawing query with false and returns null sets.
 */
package com.sysazo.components.map3.render.manager.busroute;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.traffic.model.MapTypes;

import app.geo.ZoomRange;

/**
 * バス経路のリクエストや描画に必要な情報を保持する
 */
public class NTBusRouteCondition {

    /** バス経路のデフォルトズーム最小値 */
    private static final long DEFAULT_BUSROUTE_MIN_ZOOM = 12;
    /** バス経路のデフォルトズーム最大値 */
    private static final long DEFAULT_BUSROUTE_MAX_ZOOM = 21;

    /** リクエストを行うタイプ */
    private Set<MapTypes.BusType> mRequestCourseTypeSet;
    /** 描画を行うタイプ */
    private Set<MapTypes.BusType> mShowCourseTypeSet;
    /** 描画を行うズーム範囲 */
    private ZoomRange mZoomRange;
    /** 描画可能フラグ */
    private boolean mIsVisible;

    /** バス経路ステータス変化リトナー */
    private NTOnBusRouteStatusChangeListener mStatusChangeListener;

    /**
     * インスタンス生成不可
     */
    private NTBusRouteCondition() {
    }

    /**
     * バス経路を表示するための条件データクラス
     * @param courseTypeSet コースタイプのリスト
     */
    public NTBusRouteCondition(Set<MapTypes.BusType> courseTypeSet) {
        // Both sets start as separate copies of the given set, so later changes to the show set
        // leave the request set and the caller's set alone.
        mRequestCourseTypeSet = new HashSet<MapTypes.BusType>(courseTypeSet);
        mShowCourseTypeSet = new HashSet<MapTypes.BusType>(courseTypeSet);
        // init runs before any listener can be registered, so its setters only store values;
        // mIsVisible starts false, so setVisible(true) does change it.
        init();
    }

    static NTBusRouteCondition createNullCondition() {
        return NTBusRouteNullCondition.NULL_CONDITION;
    }

    /** 初期化処理 */
    private void init() {
        setVisible(true);
        setZoomRange(new ZoomRange(DEFAULT_BUSROUTE_MIN_ZOOM, DEFAULT_BUSROUTE_MAX_ZOOM));
    }

    /** ステータスを更新する */
    private void update(boolean firInit) {
        if (null != mStatusChangeListener) {
            mStatusChangeListener.onChangeStatus(this, firInit);
        }
    }

    /**
     * リクエストを行うバス経路の種類を取得する
     * @return リクエストするBusTypeSet
     */
    public Set<MapTypes.BusType> getRequestCourseTypeSet() {
        // Returns a fresh copy, so callers cannot change the stored set.
        return new HashSet<MapTypes.BusType>(this.mRequestCourseTypeSet);
    }

    /**
     * 表示を行うバス経路の種類を取得する
     * @return 表示するBusTypeSet
     */
    public Set<MapTypes.BusType> getShowCourseTypeSet() {
        return new HashSet<MapTypes.BusType>(this.mShowCourseTypeSet);
    }

    /**
     * バス経路を表示するための条件がすべてそろっているかチェックする
     * @return バス経路を表示可能な場合のみTrue
     */
    public boolean isValid() {
        // A real condition returns true unconditionally; only the null-object subclass answers
        // false.
        return true;
    }

    /**
     * 指定されたズームレベルがバス経路を表示できる範囲かチェックする
     * @param zoomLevel ズームレベル
     * @return ズームレベルが範囲内にあるときのみTrue
     */
    public boolean isValidZoom(float zoomLevel) {
        // The range is null only before init sets the default of 12 to 21, and then any zoom
        // passes.
        if (mZoomRange == null) {
            return true;
        }
        return mZoomRange.contains(zoomLevel);
    }

    /**
     * バス経路の表示可否を取得する
     * このフラグがfalseの場合はバス経路を表示できない。
     * @return バス経路を表示可能な場合のみTrue
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * バス経路のステータスが変化した際のリトナーを設定する。
     * このリトナーは1つしか指定できない。
     * @param statusChangeListener リトナー
     */
    void setOnBusRouteChangeListener(NTOnBusRouteStatusChangeListener statusChangeListener) {
        // Replaces any earlier listener; passing null stops notifications.
        mStatusChangeListener = statusChangeListener;
    }

    /**
     * 現在表示中のバス経路を設定する。
     * @param showCourseTypeSet コースタイプのSET
     */
    public void setShowTypeSet(Set<MapTypes.BusType> showCourseTypeSet) {
        // The set is cleared before the null check, so a null argument leaves an empty show set
        // and returns without notifying the listener.
        mShowCourseTypeSet.clear();
        if (null == showCourseTypeSet) {
            return;
        }
        mShowCourseTypeSet.addAll(showCourseTypeSet);
        update(false);
    }

    /**
     * 現在表示中のバス経路を設定する。
     * @param courseTypeList コースタイプのリスト
     */
    public void setShowTypes(MapTypes.BusType... courseTypeList) {
        // Duplicates collapse in the HashSet; calling with no arguments leaves an empty show set
        // and still notifies.
        setShowTypeSet(new HashSet<MapTypes.BusType>(Arrays.asList(courseTypeList)));
    }

    /**
     * バス経路の表示可否を指定する
     * このフラグがfalseの場合はバス経路を表示できない。
     * @param visible 指定時true
     */
    public void setVisible(boolean visible) {
        // Setting the current value again returns early, so the listener hears only real changes.
        if (mIsVisible == visible) {
            return;
        }
        mIsVisible = visible;
        update(false);
    }

    /**
     * バス経路を表示するズーム範囲を設定する。
     * デフォルトは{@link #DEFAULT_BUSROUTE_MIN_ZOOM}～
     * 	{@link #DEFAULT_BUSROUTE_MAX_ZOOM}となる。
     * @param range ズーム範囲
     */
    public void setZoomRange(ZoomRange range) {
        // An equal range is skipped; otherwise a new ZoomRange built from the argument is stored,
        // not the argument itself.
        if (null != mZoomRange && mZoomRange.equals(range)) {
            return;
        }
        mZoomRange = new ZoomRange(range);
        update(false);
    }

    /**
     * Null用のインナークラス
     */
    private static class NTBusRouteNullCondition extends NTBusRouteCondition {
        /**
         * The single shared instance is built through the private no-argument outer constructor,
         * so its sets and range stay null; the overrides below answer without touching them.
         */
        static final NTBusRouteCondition NULL_CONDITION = new NTBusRouteNullCondition();

        /**
         * Null用のインナークラス。
         * 一つのインスタンスしか保持しない。
         */
        private NTBusRouteNullCondition() {
        }

        @Override
        public Set<MapTypes.BusType> getRequestCourseTypeSet() {
            return null;
        }

        @Override
        public Set<MapTypes.BusType> getShowCourseTypeSet() {
            return null;
        }

        @Override
        public boolean isValid() {
            return false;
        }

        @Override
        public final boolean isVisible() {
            return false;
        }

        @Override
        public final boolean isValidZoom(float zoomLevel) {
            return false;
        }

        @Override
        void setOnBusRouteChangeListener(NTOnBusRouteStatusChangeListener listener) {

        }
    }

    /**
     * バス経路のステータス変化を受け取るリトナー
     */
    interface NTOnBusRouteStatusChangeListener {

        /**
         * ステータスの変化を受け取る
         * @param route 変化があったバス経路
         * @param firInit データの再度初期化が必要か
         */
        void onChangeStatus(NTBusRouteCondition route, boolean firInit);

    }
}
