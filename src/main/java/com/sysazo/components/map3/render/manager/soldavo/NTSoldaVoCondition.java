/*
 * Holds display settings for regulation data: vehicle parameters, visibility, a zoom range, an
 * update interval and an icon group. Defaults are visible, zoom 15 to 24 and an interval of
 * 300000. The two public setters report to a single package-private listener. setVehicleParam
 * always asks for a forced unload. setVisible notifies without one, and only when the value
 * actually changes.
 */
package com.sysazo.components.map3.render.manager.soldavo;

import android.content.Context;

import app.geo.ZoomRange;

/**
 * 走行規制表示設定.
 */
public class NTSoldaVoCondition {

    /**
     * Returned by getUpdateMaxIntervalTime; nothing in this class changes it after construction.
     */
    private static final int DEFAULT_UPDATE_MAX_INTERVAL_TIME = 300000;
    private static final long DEFAULT_MIN_ZOOM = 15;
    private static final long DEFAULT_MAX_ZOOM = 24;
    private Context mContext;
    private NTSoldaVoVehicleParam mVehicleParam;
    private ZoomRange mZoomRange;
    private boolean mIsVisible;
    private NTSoldaVoIconGroup mIconGroup;
    private int mUpdateMaxIntervalTime;
    /**
     * Only one listener is held: setting another replaces it, and null turns notifications off.
     */
    NTOnSoldaVoStatusChangeListener mOnSoldaVoStatusChangeListener;

    interface NTOnSoldaVoStatusChangeListener {
        void onChangeStatus(boolean isForceUnload);
    }

    public NTSoldaVoCondition(Context context) {
        this(context, new NTSoldaVoIconGroup());
    }

    public NTSoldaVoCondition(Context context, NTSoldaVoIconGroup soldaVoResource) {
        mContext = context;
        mIconGroup = soldaVoResource;
        mIsVisible = true;
        mZoomRange = new ZoomRange(DEFAULT_MIN_ZOOM, DEFAULT_MAX_ZOOM);
        mUpdateMaxIntervalTime = DEFAULT_UPDATE_MAX_INTERVAL_TIME;
    }

    final NTSoldaVoIconGroup getSoldaVoIconMap() {
        return mIconGroup;
    }

    final int getUpdateMaxIntervalTime() {
        return mUpdateMaxIntervalTime;
    }

    public NTSoldaVoVehicleParam getVehicleParam() {
        return mVehicleParam;
    }

    public boolean isVisible() {
        return mIsVisible;
    }

    final boolean isValidZoom(float zoom) {
        // The range is always the 15 to 24 default set in the constructor, since no setter changes
        // it.
        return mZoomRange.contains(zoom);
    }

    private final void update(boolean isForceUnload) {
        if (mOnSoldaVoStatusChangeListener == null) {
            return;
        }
        mOnSoldaVoStatusChangeListener.onChangeStatus(isForceUnload);
    }

    final void setOnRoadRegulationsStatusChangeListener(NTOnSoldaVoStatusChangeListener listener) {
        mOnSoldaVoStatusChangeListener = listener;
    }

    public void setVehicleParam(NTSoldaVoVehicleParam vehicleParam) {
        // Wraps the argument in a new NTSoldaVoVehicleParam and notifies with forced unload every
        // time, even when the same values are passed again.
        mVehicleParam = new NTSoldaVoVehicleParam(vehicleParam);
        update(true);
    }

    public void setVisible(boolean isVisible) {
        // Passing the current value returns early, so the listener is not called.
        if (mIsVisible == isVisible) {
            return;
        }
        mIsVisible = isVisible;
        update(false);
    }

}
