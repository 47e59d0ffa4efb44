/*
 * Wraps a native weather grid renderer fed by a mesh loader. draw renders only after setMeshLoader
 * receives a non-null loader. clearDataCache returns the renderer to an empty state by installing
 * an owned single-capacity heap loader and clearing drawn output. setColor clears drawn output and
 * then sets five colors, one for each alert-rate step named by its parameters (0, 5, 10, 30, 50).
 * destroy releases the handle and the empty loader.
 */
package com.sysazo.components.map3.render.ndk.gl.gridweather;

import com.sysazo.components.map3.render.ndk.NvStandIn;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import app.gl.GraphicContext;

/**
 * 気象情報レンダラ
 */
public class NTNvGridWeatherRenderer {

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
     * Guards draw; true after a non-null setMeshLoader, false initially and after clearDataCache.
     */
    private boolean mHasData;

    public NTNvGridWeatherRenderer() {
        // 初期化
        mInstance = ndkCreate();
        mEmptyLoader = new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY);
        mHasData = false;
    }

    /**
     * データを全て破棄する。
     */
    public void clearDataCache() {
        mHasData = false;
        // The renderer's own empty loader replaces the data loader, so no outside loader stays
        // referenced after clearing.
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
        // Releases the owned empty loader after the handle is destroyed and zeroed.
        mEmptyLoader.destroy();
    }

    public boolean draw(GraphicContext graphicContext, NTNvProjectionCamera camera) {
        // Before any data is set, or after clearDataCache, draw returns false without calling
        // native code.
        if (!mHasData) {
            return false;
        }
        return ndkRender(mInstance, graphicContext.getNative().getInstance(), camera.getNative());
    }

    /**
     * 色を再生成する。
     */
    public void setColor(int alertRate0Color, int alertRate5Color, int alertRate10Color, int alertRate30Color, int alertRate50Color) {
        // Existing drawn output is dropped first, so the next draw uses the new colors.
        clearDrawCache();
        ndkSetColor(mInstance, alertRate0Color, alertRate5Color, alertRate10Color, alertRate30Color, alertRate50Color);
    }

    /**
     * 解像度のスケールを変更する
     * @param scaleMap 解像度のスケール
     */
    public void setDensity(float scaleMap) {
        ndkSetDensity(mInstance, scaleMap);
    }

    /**
     * データをセットする
     * @param loader データ
     */
    public void setMeshLoader(INTNvMeshLoader loader) {
        // A null loader is ignored and does not change mHasData.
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
    private boolean ndkSetDensity(long instance, float scaleMap) { return NvStandIn.success(); }
    private boolean ndkSetColor(long instance, int alertRate0Color, int alertRate5Color, int alertRate10Color, int alertRate30Color, int alertRate50Color) { return NvStandIn.success(); }
}
