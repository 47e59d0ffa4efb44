/*
 * Wraps a native crowd-level renderer whose data comes from a mesh loader. draw renders only after
 * setMeshLoader has received a non-null loader. clearDataCache swaps in the object's own empty
 * heap loader, then drops drawn output and marks the renderer as empty. Color, datum and density
 * setters forward to the handle, and setColor clears drawn output first. destroy releases both the
 * handle and the empty loader.
 */
package com.sysazo.components.map3.render.ndk.gl.crowdinfo;

import com.sysazo.components.map3.render.ndk.NvStandIn;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvDatumUtil;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import app.gl.GraphicContext;

/**
 * 混雑度レンダラ
 */
public class NTNvCrowdInfoRenderer {

    static {
        NvStandIn.loadLibrary("NvShared");
        NvStandIn.loadLibrary("NvRenderer");
    }

    /**
     * 空のMeshLoaderのキャッシュ容量
     */
    private static final int DEFAULT_CACHE_CAPACITY = 1;

    private long mInstance;

    /** 空とするMeshLoader */
    private NTNvHeapMeshLoader mEmptyLoader;

    /**
     * Set to true by a non-null setMeshLoader and to false by the constructor and clearDataCache;
     * draw returns false while it is false.
     */
    private boolean mHasData;

    public NTNvCrowdInfoRenderer() {
        mInstance = ndkCreate();
        mEmptyLoader = new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY);
        mHasData = false;
    }

    /**
     * データを全て破棄する。
     */
    public void clearDataCache() {
        mHasData = false;
        // The owned empty loader replaces the real one instead of null, so the renderer always has
        // a loader set.
        ndkSetLoader(mInstance, mEmptyLoader.getNative());
        clearDrawCache();
    }

    /**
     * 描画キャッシュをクリアする。
     */
    public void clearDrawCache() {
        ndkClear(mInstance);
    }

    /**
     * dispose
     */
    public synchronized void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
        // The empty loader is owned by this object, so it is released here along with the handle.
        mEmptyLoader.destroy();
    }

    public boolean draw(GraphicContext graphicContext, NTNvProjectionCamera camera) {
        if (!mHasData) {
            return false;
        }
        return ndkRender(mInstance, graphicContext.getNative().getInstance(), camera.getNative());
    }

    /**
     * グリッドレベルを取得する。
     */
    public int getGridLevel(NTGeoLocation location, int geoZoom) {
        // Passes the location's latitude and longitude as the ints from getLatitudeMillSec and
        // getLongitudeMillSec, and returns the native result unchanged.
        return ndkGetGridLevel(mInstance, location.getLatitudeMillSec(), location.getLongitudeMillSec(), geoZoom);
    }

    /**
     * 座標系を指定する。
     */
    public void setBaseDatum(NTDatum baseDatum) {
        // Converts the datum to the native type code through NTNvDatumUtil before passing it.
        ndkSetBaseDatum(mInstance, NTNvDatumUtil.getNvDatumType(baseDatum));
    }

    /**
     * 書き込み済みのキャッシュを消して、色を再生成する。
     */
    public void setColor(int startColor, int redColor, int midColor, int blueColor, int endColor) {
        // Drawn output is cleared before the colors change, so old colors are not reused.
        clearDrawCache();
        ndkSetColor(mInstance, startColor, redColor, midColor, blueColor, endColor);
    }

    /**
     * 解像度のスケールを変更する。
     */
    public void setDensity(float scaleMap) {
        ndkSetDensity(mInstance, scaleMap);
    }

    /**
     * データをセットする。
     */
    public void setMeshLoader(INTNvMeshLoader loader) {
        // Null is ignored, leaving mHasData and the current loader as they were; no cache is
        // cleared on a loader change.
        if (loader == null) {
            return;
        }
        mHasData = true;
        ndkSetLoader(mInstance, loader.getNative());
    }

    private long ndkCreate() { return NvStandIn.handle(); }
    private boolean ndkDestroy(long instance) { return NvStandIn.success(); }
    private boolean ndkSetLoader(long instance, long loader) { return NvStandIn.success(); }
    private boolean ndkClear(long instance) { return NvStandIn.success(); }
    private boolean ndkRender(long instance, long graphicContext, long camera) { return NvStandIn.success(); }
    private int ndkGetGridLevel(long instance, int latitude, int longitude, int geoZoom) { return NvStandIn.zero(); }
    private boolean ndkSetBaseDatum(long instance, int baseDatum) { return NvStandIn.success(); }
    private boolean ndkSetDensity(long instance, float scaleMap) { return NvStandIn.success(); }
    private boolean ndkSetColor(long instance, int startColor, int redColor, int midColor, int blueColor, int endColor) { return NvStandIn.success(); }
}
