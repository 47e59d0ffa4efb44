/*
 * Draws pollen data through a handle created in the constructor, with the data supplied by a mesh
 * loader. A non-null loader passed to setMeshLoader sets mHasData, and draw does nothing until
 * then; clearDataCache swaps in the private empty loader, clears the flag and clears the draw
 * cache. switch3D only clears and switches when the mode actually changes, and only destroy is
 * synchronized.
 */
package com.sysazo.components.map3.render.ndk.gl.pollen;

import com.sysazo.components.map3.render.ndk.NvStandIn;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.render.ndk.NTNvDatumUtil;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import app.gl.GraphicContext;

/**
 * 花粉情報を描画するRenderer
 */
public class NTNvPollenRenderer {

    static {
        NvStandIn.loadLibrary("NvShared");
        NvStandIn.loadLibrary("NvRenderer");
    }

    /**
     * Capacity handed to the empty loader's constructor.
     */
    private static final int DEFAULT_CACHE_CAPACITY = 1;
    private long mInstance = 0;

    /**
     * False at construction and after clearDataCache, true after a non-null setMeshLoader; draw
     * returns false while it is false.
     */
    private boolean mHasData;

    private NTNvHeapMeshLoader mLoader;

    /**
     * クリア用Loader
     */
    private NTNvHeapMeshLoader mEmptyLoader;

    public NTNvPollenRenderer() {
        mInstance = ndkCreate();
        // Created once per renderer, reused by every clearDataCache and destroyed in destroy.
        mEmptyLoader = new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY);
        mHasData = false;
    }

    /**
     * @param loader MeshLoader
     */
    public void setMeshLoader(NTNvHeapMeshLoader loader) {
        // A null loader is ignored, leaving mHasData and the current loader as they were.
        if (loader == null) {
            return;
        }
        mHasData = true;
        ndkSetLoader(mInstance, loader.getNative());
    }

    /**
     * 花粉情報の削除
     */
    public void clearDataCache() {
        mHasData = false;
        // The empty loader replaces the real one, and the draw cache is then cleared as well.
        ndkSetLoader(mInstance, mEmptyLoader.getNative());
        clearDrawCache();
    }

    /**
     * Leaves the loader and mHasData untouched; clearDataCache and switch3D both call it.
     */
    public void clearDrawCache() {
        ndkClear(mInstance);
    }

    /**
     * 花粉情報を描画します.
     *
     * @param context 描画に必要なContext
     * @param camera  カメラ
     */
    public boolean draw(GraphicContext context, NTNvProjectionCamera camera) {
        // Returns before touching context or camera, so null arguments cause no exception while
        // there is no data.
        if(mHasData == false){
            return false;
        }
        return ndkRender(mInstance, context.getNative().getInstance(), camera.getNative());
    }


    /**
     * 座標系を設定します
     *
     * @param datum 座標系
     */
    public void setBaseDatum(NTDatum datum) {
        // The datum is converted to an int type code by NTNvDatumUtil before being passed on.
        ndkSetBaseDatum(mInstance, NTNvDatumUtil.getNvDatumType(datum));
    }

    /**
     * 3Dの設定
     *
     * @param is3D true:3D / false:2D
     */
    public void switch3D(boolean is3D) {
        // 3Dから2Dまたは2Dから3Dに変わる場合のみキャッシュクリア
        if (is3D != is3D()) {
            // Example: when is3D() reports true and false is requested, the draw cache is cleared
            // before the mode switches; requesting the current mode does nothing.
            clearDrawCache();
            ndkSwitch3D(mInstance, is3D);
        }
    }

    /**
     * 3Dかどうかを返します
     *
     * @return true:3D / false:2D
     */
    public boolean is3D() {
        // Read from the handle each time; no Java field caches the mode.
        return ndkIs3D(mInstance);
    }

    /**
     * @param density density value
     */
    public void setDensity(float density) {
        ndkSetDensity(mInstance, density);
    }

    /**
     * インスタンスを破棄します.
     */
    public synchronized void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;

        // Only the empty loader is destroyed; a loader given to setMeshLoader is left to its
        // caller.
        mEmptyLoader.destroy();
    }


    private long ndkCreate() { return NvStandIn.handle(); }

    private boolean ndkDestroy(long instance) { return NvStandIn.success(); }

    private boolean ndkSetLoader(long instance, long loader) { return NvStandIn.success(); }

    private boolean ndkRender(long instance, long context, long camera) { return NvStandIn.success(); }

    private boolean ndkClear(long instance) { return NvStandIn.success(); }

    private boolean ndkSwitch3D(long instance, boolean is3D) { return NvStandIn.success(); }

    private boolean ndkIs3D(long instance) { return NvStandIn.success(); }

    private boolean ndkSetBaseDatum(long instance, int datumType) { return NvStandIn.success(); }

    private boolean ndkSetDensity(long instance, float density) { return NvStandIn.success(); }
}
