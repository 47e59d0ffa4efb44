/*
 * Wraps a handle built from a header string, forwards placement and appearance settings to it one
 * setter at a time, and draws with render. Every public method except the constructor and
 * getDisplayRect is synchronized, so a render never runs in the middle of another synchronized
 * call. unload, dispose and destroy are separate steps, and only destroy resets the handle to 0.
 */
package com.sysazo.components.map3.render.ndk.gl.objes;

import com.sysazo.components.map3.render.ndk.NvStandIn;

import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import app.gl.GraphicContext;

public class NTNvFbxes {

    static {
        NvStandIn.loadLibrary("NvShared");
        NvStandIn.loadLibrary("NvRenderer");
    }

    private long mInstance;

    public NTNvFbxes(String header) {
        mInstance = ndkCreate(header);
    }

    public synchronized void render(GraphicContext context, NTNvProjectionCamera camera) {
        ndkRender(mInstance, context.getNative().getInstance(), camera.getNative());
    }

    public synchronized void dispose(GraphicContext context) {
        ndkDispose(mInstance, context.getNative().getInstance());
    }

    public synchronized void setLocation(NTGeoLocation location) {
        // Longitude and latitude in milliseconds are passed as the int webX and webY.
        ndkSetLocation(mInstance, location.getLongitudeMillSec(), location.getLatitudeMillSec());
    }

    public synchronized void setAngle(float angle) {
        ndkSetAngle(mInstance, angle);
    }

    public synchronized void setTilt(float tilt) {
        ndkSetTilt(mInstance, tilt);
    }

    public synchronized void setScale(float scale) {
        ndkSetScale(mInstance, scale);
    }

    public synchronized void setOffset(PointF offset) {
        // The PointF is split into its x and y; a null offset throws NullPointerException.
        ndkSetOffset(mInstance, offset.x, offset.y);
    }

    public synchronized void setWorldScale(float scale) {
        ndkSetWorldScale(mInstance, scale);
    }

    public synchronized void setAlpha(float alpha) {
        ndkSetAlpha(mInstance, alpha);
    }

    public synchronized void setAmbient(float ambient) {
        ndkSetAmbient(mInstance, ambient);
    }

    public synchronized void unload() {
        // Unlike destroy, this keeps mInstance unchanged, so later calls still pass the same
        // handle.
        ndkUnload(mInstance);
    }

    public synchronized void destroy() {
        ndkDestroy(mInstance);
        // Zeroed so later calls carry 0 rather than the released handle.
        mInstance = 0;
    }

    public synchronized boolean setThemeColor(String color) {
        // Returns the helper's boolean as is, like setMotion and hasAnimation; the other setters
        // drop theirs.
        return ndkSetThemeColor(mInstance, color);
    }

    public synchronized boolean setMotion(String motion) {
        return ndkSetMotion(mInstance, motion);
    }

    public synchronized boolean hasAnimation() {
        return ndkHasAnimation(mInstance);
    }

    public RectF getDisplayRect() {
        // A fresh all-zero RectF is filled in place by the helper; its boolean result is ignored,
        // so if nothing is written the caller gets a zero rect. This method is not synchronized.
        RectF rect = new RectF();
        ndkGetDisplayRect(mInstance, rect);
        return rect;
    }

    private long ndkCreate(String header) { return NvStandIn.handle(); }

    private boolean ndkDispose(long instance, long context) { return NvStandIn.success(); }

    private boolean ndkRender(long instance, long context, long camera) { return NvStandIn.success(); }

    private boolean ndkSetLocation(long instance, int webX, int webY) { return NvStandIn.success(); }

    private boolean ndkSetAngle(long instance, float angle) { return NvStandIn.success(); }

    private boolean ndkSetTilt(long instance, float tilt) { return NvStandIn.success(); }

    private boolean ndkSetScale(long instance, float scale) { return NvStandIn.success(); }

    private boolean ndkSetWorldScale(long instance, float scale) { return NvStandIn.success(); }

    private boolean ndkSetAlpha(long instance, float alpha) { return NvStandIn.success(); }

    private boolean ndkSetAmbient(long instance, float light) { return NvStandIn.success(); }

    private boolean ndkSetOffset(long instance, float x, float y) { return NvStandIn.success(); }

    private boolean ndkUnload(long instance) { return NvStandIn.success(); }

    private boolean ndkDestroy(long instance) { return NvStandIn.success(); }

    private boolean ndkSetThemeColor(long instance, String color) { return NvStandIn.success(); }

    private boolean ndkSetMotion(long instance, String motion) { return NvStandIn.success(); }

    private boolean ndkHasAnimation(long instance) { return NvStandIn.success(); }

    private boolean ndkGetDisplayRect(long instance, RectF rect) { return NvStandIn.success(); }
}
