package com.sysazo.components.map3.render.ndk.gl.polygon;

import com.sysazo.components.map3.render.ndk.NvStandIn;

import android.graphics.Point;

import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import app.gl.GraphicContext;

/**
 * ポリゴンを表すクラス.<br>
 */
public class NTNvGLPolygon {

    static {
        // Both libraries load when the class is first initialized, so the native methods below are
        // bound before any instance exists.
        NvStandIn.loadLibrary("NvShared");
        NvStandIn.loadLibrary("NvRenderer");
    }

    /**
     * Native handle. Every method passes it to native code unchecked, and destroy() sets it to 0.
     */
    private long mInstance;

    /**
     * コンストラクタ.
     *
     * @param nativePointer 実体のポインタ.
     */
    public NTNvGLPolygon(final long nativePointer) {
        super();

        // Wraps an existing native object without creating one. destroy() still releases it, so
        // this object takes over its lifetime.
        mInstance = nativePointer;

    }

    /**
     * 実体のポインタを取得.<br>
     *
     * @return 実体のポインタ.
     */
    public long getNative() {
        return mInstance;
    }

    /**
     * 描画処理を実行.<br>
     *
     * @param context  GLコンテキスト.
     * @param camera   カメラ.
     */
    public synchronized void render(final GraphicContext context, final NTNvProjectionCamera camera) {
        // A null camera skips drawing silently. The context is not checked and must be non-null.
        if (camera == null) {
            return;
        }
        ndkRender(mInstance, context.getNative().getInstance(), camera.getNative());
    }

    /**
     * 破棄する.<br>
     */
    public synchronized void destroy() {
        // The handle is cleared after release, so later calls pass 0 instead of the released
        // pointer.
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    /**
     * 内部領域の色を取得する.<br>
     *
     * @return 内部領域の色.
     */
    public synchronized int getColor() {
        return ndkGetColor(mInstance);
    }

    /**
     * 内部領域の色を設定する.<br>
     *
     * @param color 設定する色.
     */
    public synchronized void setColor(int color) {
        ndkSetColor(mInstance, color);
    }

    /**
     * 境界線の幅を取得する.<br>
     *
     * @return 境界線の幅.
     */
    public synchronized float getLineWidth() {
        return ndkGetLineWidth(mInstance);
    }

    /**
     * 境界線の幅を設定する.<br>
     *
     * @param width 設定する幅.
     */
    public synchronized void setLineWidth(float width) {
        ndkSetLineWidth(mInstance, width);
    }

    /**
     * 境界線の色を取得する.<br>
     *
     * @return 境界線の色.
     */
    public synchronized int getLineColor() {
        return ndkGetLineColor(mInstance);
    }

    /**
     * 境界線の色を設定する.<br>
     *
     * @param color 設定する色.
     */
    public synchronized void setLineColor(int color) {
        ndkSetLineColor(mInstance, color);
    }

    /**
     * 矩形を取得する.<br>
     *
     * @return 矩形.
     */
    public synchronized NTGeoRect getGeoRect() {
        // A new rect on each call, so callers may keep or modify the result.
        NTGeoRect rect = new NTGeoRect();
        // Native code writes the bounds into the two corner points of the rect in place.
        ndkGetBoundingRect(mInstance, rect.mMinLocation, rect.mMaxLocation);
        return rect;
    }

    /**
     * 破棄.
     *
     * @param instance 実体のポインタ.
     * @return 成否.
     */
    private static boolean ndkDestroy(long instance) { return NvStandIn.success(); }

    /**
     * 描画.
     *
     * @param instance       実体のポインタ.
     * @param graphicContext GLコンテキスト.
     * @param camera         カメラ.
     * @return 成否.
     */
    private static boolean ndkRender(long instance, long graphicContext, long camera) { return NvStandIn.success(); }

    /**
     * 内部領域色の取得.
     *
     * @param instance 実体のポインタ.
     * @return 内部領域色.
     */
    private static int ndkGetColor(long instance) { return NvStandIn.zero(); }

    /**
     * 内部領域色の設定.
     *
     * @param instance 実体のポインタ.
     * @param color    内部領域色.
     * @return 成否.
     */
    private static boolean ndkSetColor(long instance, int color) { return NvStandIn.success(); }

    /**
     * 境界線の幅の取得.
     *
     * @param instance 実体のポインタ.
     * @return 境界線の幅.
     */
    private static float ndkGetLineWidth(long instance) { return (float) NvStandIn.zero(); }

    /**
     * 境界線の幅の設定.
     *
     * @param instance 実体のポインタ.
     * @param width    境界線の幅.
     * @return 成否.
     */
    private static boolean ndkSetLineWidth(long instance, float width) { return NvStandIn.success(); }

    /**
     * 境界線の色の取得.
     *
     * @param instance 実体のポインタ.
     * @return 境界線の色.
     */
    private static int ndkGetLineColor(long instance) { return NvStandIn.zero(); }

    /**
     * 境界線の色の設定.
     *
     * @param instance  実体のポインタ.
     * @param lineColor 境界線の色.
     * @return 成否.
     */
    private static boolean ndkSetLineColor(long instance, int lineColor) { return NvStandIn.success(); }

    /**
     * 矩形の取得.
     *
     * @param instance    実体のポインタ.
     * @param minLocation 範囲の最小位置.
     * @param maxLocation 範囲の最大位置.
     * @return 成否.
     */
    private static boolean ndkGetBoundingRect(long instance, Point minLocation, Point maxLocation) { return NvStandIn.success(); }
}
