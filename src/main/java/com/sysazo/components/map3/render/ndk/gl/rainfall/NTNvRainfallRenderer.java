/*
 * Wraps a rainfall renderer handle created in the constructor and forwards settings and drawing to
 * ndk calls on it. Data comes from a mesh loader: until setMeshLoader receives a non-null loader,
 * or after clearDataCache installs the renderer's own empty loader, draw returns false without
 * rendering. Color changes and real 3D switches clear the draw cache first so nothing drawn
 * earlier is reused. destroy releases the handle and the empty loader and leaves the handle at 0.
 */
package com.sysazo.components.map3.render.ndk.gl.rainfall;

import com.sysazo.components.map3.render.ndk.NvStandIn;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvDatumUtil;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import app.gl.GraphicContext;

/**
 * 降水量を表示するレンダラ.
 */
public class NTNvRainfallRenderer {

    static {
        NvStandIn.loadLibrary("NvShared");
        NvStandIn.loadLibrary("NvRenderer");
    }

    /**
     * The private empty loader is built with room for one entry.
     */
    private static final int DEFAULT_CACHE_CAPACITY = 1;
    private long mInstance;
    /**
     * Owned by this renderer and installed by clearDataCache, so the handle stops referring to the
     * caller's loader once data is dropped; it is destroyed in destroy.
     */
    private NTNvHeapMeshLoader mEmptyLoader;
    /**
     * Gates draw: only setMeshLoader with a non-null loader sets it, and clearDataCache resets it.
     */
    private boolean mHasData;

    /**
     * コンストラクタ.
     */
    public NTNvRainfallRenderer() {
        mInstance = ndkCreate();
        mEmptyLoader = new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY);
        mHasData = false;
    }

    /**
     * データを保持していない状態に戻す.
     */
    public void clearDataCache() {
        mHasData = false;
        // Swapping in the empty loader before clearing the draw cache means anything rebuilt later
        // cannot come from the previous loader.
        ndkSetLoader(mInstance, mEmptyLoader.getNative());
        clearDrawCache();
    }

    /**
     * 描画のキャッシュをクリアする.(データは保持したまま).
     */
    public void clearDrawCache() {
        ndkClear(mInstance);
    }

    /**
     * 破棄する.
     */
    public synchronized void destroy() {
        // The handle is zeroed after release and the empty loader is destroyed last, so any later
        // call passes 0 to the ndk helpers.
        ndkDestroy(mInstance);
        mInstance = 0;
        mEmptyLoader.destroy();
    }

    /**
     * 描画.
     *
     * @param gc     GLコンテキスト.
     * @param camera カメラ.
     * @return 成否.
     */
    public boolean draw(GraphicContext gc, NTNvProjectionCamera camera) {
        // Without data this returns before touching gc or camera, so nulls pass here; with data
        // both must be non-null because getNative is called on them.
        if (!mHasData) {
            return false;
        }
        return ndkRender(mInstance, gc.getNative().getInstance(), camera.getNative());
    }

    /**
     * 降雪モード.
     *
     * @return 有効か.
     */
    public boolean getSnowEdge() {
        return ndkGetSnowEdge(mInstance);
    }

    /**
     * 3Dモード.
     *
     * @return 有効か.
     */
    public boolean is3D() {
        return ndkIs3D(mInstance);
    }

    /**
     * 基準とする座標系を設定.
     *
     * @param datum 基準とする座標系.
     */
    public void setBaseDatum(final NTDatum datum) {
        // The datum is converted to an integer type code by NTNvDatumUtil before it reaches the
        // handle.
        ndkSetBaseDatum(mInstance, NTNvDatumUtil.getNvDatumType(datum));
    }

    /**
     * 色を一括で設定.<br><br>
     * <p/>
     * 内部パレットを使用
     *
     * @param col0 降水量0の色.
     * @param col1 降水量1の色.
     * @param col2 降水量2の色.
     * @param col3 降水量3の色.
     * @param col4 降水量4の色.
     */
    public void setColor(int col0, int col1, int col2, int col3, int col4) {
        // The draw cache is cleared before the palette changes so the next draw is rebuilt with
        // the new colors.
        clearDrawCache();
        ndkSetColor(mInstance, col0, col1, col2, col3, col4);
    }

    /**
     * 密度を設定.
     *
     * @param density 密度.
     */
    public void setDensity(float density) {
        ndkSetDensity(mInstance, density);
    }

    /**
     * 詳細モード.
     *
     * @param enabled 有効/無効.
     */
    public void setDetail(boolean enabled) {
        ndkSetDetail(mInstance, enabled);
    }

    /**
     * ローダを設定する.
     *
     * @param loader ローダ.
     */
    public void setMeshLoader(INTNvMeshLoader loader) {
        // A null loader changes nothing: neither the flag nor the installed loader, so earlier
        // data stays drawable.
        if (loader == null) {
            return;
        }
        mHasData = true;
        ndkSetLoader(mInstance, loader.getNative());
    }

    /**
     * 降雪モード.
     *
     * @param enable 有効/無効.
     */
    public void setSnowEdge(boolean enable) {
        ndkSetSnowEdge(mInstance, enable);
    }

    /**
     * 3Dモード設定.
     *
     * @param enabled 有効か.
     */
    public void switch3D(boolean enabled) {
        // The current mode is read back from the handle, so only a real change clears the cache.
        // Example: with 3D off, switch3D(true) clears and switches; a second switch3D(true) does
        // nothing and keeps the cache.
        if (enabled != is3D()) {
            clearDrawCache();
            ndkSwitch3D(mInstance, enabled);
        }
    }

    // プロジェクションの設定
    private boolean ndkSetBaseDatum(long instance, int type) { return NvStandIn.success(); }

    //高詳細Meshの選択
    private boolean ndkSetDetail(long instance, boolean enabled) { return NvStandIn.success(); }


    // ローダの設定
    private boolean ndkSetLoader(long instance, long loader) { return NvStandIn.success(); }


    // 3Dの有効化
    private boolean ndkSwitch3D(long instance, boolean enabled) { return NvStandIn.success(); }


    // 降雪モードの有効化
    private boolean ndkSetSnowEdge(long instance, boolean enable) { return NvStandIn.success(); }


    // 密度
    private boolean ndkSetDensity(long instance, float density) { return NvStandIn.success(); }


    // 内部パレット
    private boolean ndkSetColor(long instance, int col0, int col1, int col2, int col3, int col4) { return NvStandIn.success(); }


    // レンダラの実体
    private long ndkCreate() { return NvStandIn.handle(); }

    // 破棄
    private boolean ndkDestroy(long instance) { return NvStandIn.success(); }


    // 描画
    private boolean ndkRender(long instance, long gc, long camera) { return NvStandIn.success(); }


    //　クリア
    private boolean ndkClear(long instance) { return NvStandIn.success(); }

    // 3Dの有効状態取得
    private boolean ndkIs3D(long instance) { return NvStandIn.success(); }

    // 降雪モード取得
    private boolean ndkGetSnowEdge(long instance) { return NvStandIn.success(); }
}
