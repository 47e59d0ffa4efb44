/*
 * Holds the display settings for the customized route: visibility, an optional zoom range and the
 * stroke styles of the line. A setter that changes visibility or style reports to a single
 * listener, with a flag saying whether the style must be rebuilt. The zoom range changes without
 * notifying anyone and is only read through isValidZoom.
 */
package com.sysazo.components.map3.render.manager.customizedroute;

import android.content.Context;

import java.util.LinkedList;
import java.util.List;

import app.geo.ZoomRange;

import app.stroke.StrokeStyle;
import app.stroke.SolidStrokeStyle;

/**
 * カスタマイズルート表示条件クラス
 */
public class NTCustomizedRouteCondition {

    /**
     * Widths are in density-independent units; createDefaultRouteLineInfo multiplies them by the
     * screen density.
     */
    private final int DEFAULT_OUT_COLOR = 0xFF0A6400;
    private final float DEFAULT_OUT_WIDTH = 4;
    private final int DEFAULT_IN_COLOR = 0xFF00FF46;
    private final float DEFAULT_IN_WIDTH = 2;

    private boolean mIsVisible;
    private NTCustomizedRouteLineInfo mRouteLineInfo;
    private ZoomRange mZoomRange;
    private Context mContext;

    /**
     * Only one listener is kept; null means changes are not reported.
     */
    NTOnCustomizedRouteStatusChangeListener mOnStatusChangeListener;

    interface NTOnCustomizedRouteStatusChangeListener {
        /**
         * パラメータに変更があった時に呼ばれるリスナ.
         *
         * @param isUpdateStyle 表示変更が必要
         */
        void onChangeStatus(boolean isUpdateStyle);
    }

    public NTCustomizedRouteCondition(Context context) {
        mContext = context;
        init();
    }

    /**
     * Builds two solid strokes, outer first and inner second. With density 2.0 the widths come out
     * as 8 and 4 pixels.
     */
    private NTCustomizedRouteLineInfo createDefaultRouteLineInfo() {
        float scale = mContext.getResources().getDisplayMetrics().density;
        List<StrokeStyle> strokeStyleList = new LinkedList<>();
        strokeStyleList.add(new SolidStrokeStyle(scale * DEFAULT_OUT_WIDTH, DEFAULT_OUT_COLOR));
        strokeStyleList.add(new SolidStrokeStyle(scale * DEFAULT_IN_WIDTH, DEFAULT_IN_COLOR));
        return new NTCustomizedRouteLineInfo(strokeStyleList);
    }

    /**
     * mIsVisible starts as false, so setVisible(true) really changes it. No listener is set during
     * construction, so neither call notifies anyone.
     */
    private void init() {
        setVisible(true);
        setRouteLineInfo(createDefaultRouteLineInfo());
    }

    private void update(boolean isUpdateStyle) {
        if (mOnStatusChangeListener != null) {
            mOnStatusChangeListener.onChangeStatus(isUpdateStyle);
        }
    }

    public NTCustomizedRouteLineInfo getRouteLineInfo() {
        return mRouteLineInfo;
    }

    /**
     * A null range accepts every zoom.
     */
    final boolean isValidZoom(float zoom) {
        if (mZoomRange == null) {
            return true;
        } else {
            return mZoomRange.contains(zoom);
        }
    }

    /**
     * ルートを表示するかどうか.
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    final void setOnCustomizedRouteStatusChangeListener(NTOnCustomizedRouteStatusChangeListener listener) {
        mOnStatusChangeListener = listener;
    }

    /**
     * ルート線の描画情報を設定します.
     *
     * @param infoHolder ルート線の描画情報
     */
    public void setRouteLineInfo(NTCustomizedRouteLineInfo infoHolder) {
        mRouteLineInfo = infoHolder;
        // Always notifies with a style update, even when the same info is passed again.
        update(true);
    }

    /**
     * ルートを表示するかを決定します.
     *
     * @param isVisible true=表示, false=非表示
     */
    public void setVisible(boolean isVisible) {
        // Repeating the current value sends no notification.
        if (mIsVisible == isVisible) {
            return;
        }
        mIsVisible = isVisible;
        update(false);
    }

    /**
     * ルートを表示する拡大率範囲を設定します.
     *
     * @param range 拡大率範囲
     */
    public final void setZoomRange(ZoomRange range) {
        mZoomRange = range;
    }
}
