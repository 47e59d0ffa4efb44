/*
 * Holds the display settings for an added tile layer and tells one registered listener when a
 * setting changes. Setters return early when the value is unchanged. Changes to enabled,
 * annotation mask, zoom correction or the skip flag notify with true, meaning the load status
 * changed. Changes to priority, zoom range or alpha notify with false. A shared null condition
 * reports disabled, no annotation mask and no valid zoom.
 */
package com.sysazo.components.map3.render.manager.additiontile;

import app.geo.ZoomRange;

public class NTAdditionTileCondition {

    /**
     * Created lazily by the first createNullCondition call and returned to every later caller.
     */
    private static NTAdditionTileNullCondition mNullCondition;

    private boolean mIsEnabled = true;
    private int mLayerPriority = 0;
    private boolean mIsAnnotationMaskEnabled = false;
    private ZoomRange mZoomRange = null;
    private float mAlpha = 1;
    private float mTileZoomCorrection = 0;
    private boolean mIsSkipCompUpper = false;

    private NTOnAdditionTileStatusChangeListener mOnAdditionTileStatusChangeListener;

    /**
     * Overrides only isEnabled, isAnnotationMaskEnabled and isValidZoom; all other getters and
     * setters are inherited unchanged.
     */
    private static class NTAdditionTileNullCondition extends NTAdditionTileCondition {
        public boolean isEnabled() {
            return false;
        }

        public boolean isAnnotationMaskEnabled() {
            return false;
        }

        boolean isValidZoom(float zoom) {
            return false;
        }
    }

    interface NTOnAdditionTileStatusChangeListener {
        void onChangeStatus(boolean isChangeLoadStatus);
    }

    /**
     * Only one listener is held, so setting a new one replaces the previous listener.
     */
    void setOnAdditionTileStatusChangeListener(NTOnAdditionTileStatusChangeListener onStatusChange) {
        mOnAdditionTileStatusChangeListener = onStatusChange;
    }

    private void update(boolean isChangeLoadStatus) {
        // With no listener registered, a change is stored but reported to no one.
        if (mOnAdditionTileStatusChangeListener != null) {
            mOnAdditionTileStatusChangeListener.onChangeStatus(isChangeLoadStatus);
        }
    }

    public boolean isEnabled() {
        return mIsEnabled;
    }

    public void setEnabled(boolean enabled) {
        if (mIsEnabled == enabled) {
            return;
        }

        mIsEnabled = enabled;
        update(true);
    }

    public int getLayerPriority() {
        return mLayerPriority;
    }

    public void setLayerPriority(int priority) {
        if (mLayerPriority == priority) {
            return;
        }

        mLayerPriority = priority;
        update(false);
    }

    public boolean isAnnotationMaskEnabled() {
        return mIsAnnotationMaskEnabled;
    }

    public void setAnnotationMaskEnabled(boolean isAnnotationMaskEnabled) {
        if (mIsAnnotationMaskEnabled == isAnnotationMaskEnabled) {
            return;
        }

        mIsAnnotationMaskEnabled = isAnnotationMaskEnabled;
        update(true);
    }

    public void setZoomRange(ZoomRange zoomRange) {
        // Stores a new ZoomRange built from the argument rather than the caller's instance. Unlike
        // the other setters, it notifies every time, even when the range is the same.
        if (zoomRange == null) {
            mZoomRange = null;
        } else {
            mZoomRange = new ZoomRange(zoomRange);
        }

        update(false);
    }

    public ZoomRange getZoomRange() {
        return mZoomRange;
    }

    boolean isValidZoom(float zoom) {
        // A null range means every zoom level is valid.
        if (mZoomRange == null) {
            return true;
        } else {
            return mZoomRange.isInRange(zoom);
        }
    }

    public float getAlpha() {
        return mAlpha;
    }

    public void setAlpha(float alpha) {
        // Uses exact float equality, so any different value, however small the difference, counts
        // as a change and notifies.
        if (mAlpha == alpha) {
            return;
        }

        mAlpha = alpha;
        update(false);
    }

    public float getTileZoomCorrection(){
        return mTileZoomCorrection;
    }

    public void setTileZoomCorrection(float zoomCorrection){
        // Negative values are clamped to 0 before the comparison, so passing -1 when the current
        // value is 0 returns without notifying.
        if(zoomCorrection < 0){
            zoomCorrection = 0;
        }

        if(mTileZoomCorrection == zoomCorrection){
            return;
        }

        mTileZoomCorrection = zoomCorrection;
        update(true);
    }

    public boolean isSkipCompUpper(){
        return mIsSkipCompUpper;
    }

    public void setSkipCompUpper(boolean skipCompUpper){
        if(mIsSkipCompUpper == skipCompUpper){
            return;
        }

        mIsSkipCompUpper = skipCompUpper;
        update(true);
    }

    static NTAdditionTileCondition createNullCondition() {
        if (mNullCondition == null) {
            mNullCondition = new NTAdditionTileNullCondition();
        }
        return mNullCondition;
    }

}
