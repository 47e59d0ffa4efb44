/*
 * Holds a bus route line's priority, stroke style and visibility, and calls one registered
 * listener after every setter, even when the value is unchanged. The constructor goes through
 * setStrokeColorStyle before any listener can exist, so construction notifies nobody and leaves
 * visibility true and priority zero.
 */
package com.sysazo.components.map3.render.manager.busroute;

import app.stroke.StrokeStyle;

/**
 * バス経路の線の情報を保持する
 */
public class NTBusRouteLineInfo {

    /** 優先度 */
    private int mPriority;
    /** 色 */
    private StrokeStyle mStrokeColorStyle;
    /** 表示・非表示 */
    private boolean mIsVisible;

    /** ステータス変化リスナー */
    private NTBusRouteLineInfoChangeStatusListener mOnChangeStatusListener;

    /**
     * バス経路の線情報クラス
     * @param strokeColorStyle 線の色設定
     */
    public NTBusRouteLineInfo(StrokeStyle strokeColorStyle) {
        setStrokeColorStyle(strokeColorStyle);
        mIsVisible = true;
    }

    private final void update() {
        // With no listener set, the setters only store the value.
        if (null != mOnChangeStatusListener) {
            mOnChangeStatusListener.onChangeStatus();
        }
    }

    /**
     * 優先度を取得する
     */
    public int getPriority() {
        return mPriority;
    }

    /**
     * 線の色設定を取得する
     */
    public synchronized StrokeStyle getStrokeColorStyle() {
        return mStrokeColorStyle;
    }

    /**
     * 表示・非表示を取得する
     */
    public final boolean isVisible() {
        return mIsVisible;
    }

    /**
     * ステータスの変化を受け取るリスナーを設定する
     */
    final void setOnChangeStatusListener(NTBusRouteLineInfoChangeStatusListener statusListener) {
        // Holds one listener; a new one replaces the old, and null silences notifications.
        mOnChangeStatusListener = statusListener;
    }

    /**
     * 優先度を設定する。
     */
    public void setPriority(int priority) {
        mPriority = priority;
        update();
    }

    /**
     * 線の色を設定する
     */
    public synchronized void setStrokeColorStyle(StrokeStyle colorStyle) {
        mStrokeColorStyle = colorStyle;
        update();
    }

    /**
     * 表示・非表示を設定する
     */
    public final synchronized void setVisible(boolean isVisible) {
        // The listener is called while this object's lock is still held.
        mIsVisible = isVisible;
        update();
    }

    /**
     * バス経路の線描画にステータス変化を伝えるリスナー
     */
    interface NTBusRouteLineInfoChangeStatusListener {

        void onChangeStatus();
    }
}
