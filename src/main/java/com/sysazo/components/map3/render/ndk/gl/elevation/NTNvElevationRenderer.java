/*
 * Wraps a native elevation renderer handle and forwards loader, datum, density and draw calls to
 * it. The renderer can switch between 2D and 3D. is3D reads the mode from the native side each
 * time, and switch3D compares against it before clearing the cache and changing the mode. Unlike
 * renderers that track data, draw does not check whether a loader was set. destroy zeroes the
 * handle.
 */
package com.sysazo.components.map3.render.ndk.gl.elevation;

import com.sysazo.components.map3.render.ndk.NvStandIn;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvDatumUtil;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import app.gl.GraphicContext;

/**
 * 土地の起伏レンダラ
 */
public class NTNvElevationRenderer {

    static {
        NvStandIn.loadLibrary("NvShared");
        NvStandIn.loadLibrary("NvRenderer");
    }

    /**
     * Native handle; set to 0 by destroy.
     */
    private long mInstance;

    public NTNvElevationRenderer() {
        // 初期化
        mInstance = ndkCreate();
    }

    /**
     * 書き込み済みのキャッシュを消す
     */
    public void clear() {
        ndkClear(mInstance);
    }

    /**
     * dispose
     */
    public synchronized void destroy() {
        // Synchronized, while the other methods are not, so it does not exclude a concurrent draw.
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    /**
     * 描画する
     */
    public boolean draw(GraphicContext graphicContext, NTNvProjectionCamera camera) {
        // No data check; the result of ndkRender is returned as is.
        return ndkRender(mInstance, graphicContext.getNative().getInstance(), camera.getNative());
    }

    /**
     * 2D/3Dどちらの描画かを問い合わせる
     * @return 3Dの場合はtrue
     */
    public boolean is3D() {
        // No Java-side copy of the mode is kept, so every call queries the handle.
        return ndkIs3D(mInstance);
    }

    /**
     * 座標系を指定する
     * @param baseDatum 座標系
     */
    public void setBaseDatum(NTDatum baseDatum) {
        ndkSetBaseDatum(mInstance, NTNvDatumUtil.getNvDatumType(baseDatum));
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
        // A null loader is ignored and the previous loader stays set.
        if(loader!=null) {
            ndkSetLoader(mInstance, loader.getNative());
        }
    }

    /**
     * 2D/3D切り替えを行う
     * @param is3D 2Dの場合はfalse, 3Dの場合はtrue
     */
    public void switch3D(boolean is3D) {
        // The cache is cleared only on a real change, so calling with the current mode does
        // nothing.
        if (is3D != is3D()) {
            clear();
            ndkSwitch3D(mInstance, is3D);
        }
    }

    private long ndkCreate() { return NvStandIn.handle(); }
    private boolean ndkDestroy(long instance) { return NvStandIn.success(); }
    private boolean ndkSetLoader(long instance, long loader) { return NvStandIn.success(); }
    private boolean ndkClear(long instance) { return NvStandIn.success(); }
    private boolean ndkRender(long instance, long graphicContext, long camera) { return NvStandIn.success(); }
    private boolean ndkSetBaseDatum(long instance, int baseDatum) { return NvStandIn.success(); }
    private boolean ndkSetDensity(long instance, float scaleMap) { return NvStandIn.success(); }
    private boolean ndkIs3D(long instance) { return NvStandIn.success(); }
    private boolean ndkSwitch3D(long instance, boolean is3D) { return NvStandIn.success(); }
}
