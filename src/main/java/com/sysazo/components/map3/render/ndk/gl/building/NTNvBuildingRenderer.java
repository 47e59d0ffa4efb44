/*
 * Wraps a native building-renderer handle. The constructor creates the handle, attaches the given
 * mesh loader and applies a default alpha, and every later call passes mInstance to a private ndk
 * method. The alpha, palette, exclusion and shadow setters return early on null or unchanged
 * input; otherwise they push the value and clear the cache it affects, so the next draw picks it
 * up. draw renders only when the camera's mesh scale equals BUILDING_SCALE. After destroy the
 * handle is zero.
 */
package com.sysazo.components.map3.render.ndk.gl.building;

import com.sysazo.components.map3.render.ndk.NvStandIn;

import android.graphics.Rect;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;

import java.util.Calendar;

import app.gl.GraphicContext;

/**
 * 建物レンダラ
 */
public class NTNvBuildingRenderer {

    static {
        NvStandIn.loadLibrary("NvShared");
        NvStandIn.loadLibrary("NvRenderer");
    }

    /**
     * Opacity on a 0–255 scale; 192 / 255.0f gives the initial mAlpha of about 0.753.
     */
    private static final char DEFAULT_COLOR_ALPHA = 192;

    /**
     * Handle passed to every ndk call; set to 0 by destroy.
     */
    private long mInstance;

    /**
     * Mesh scale at which buildings are drawn; draw returns false for any other camera scale.
     */
    private static int BUILDING_SCALE = 4;

    /**
     * 影を有効にするかどうか
     */
    private boolean mShadowEnabled = false;

    /**
     * ARGB value with alpha 0xC0 (192, the same as the default building alpha) and black RGB.
     */
    private static final int DEFAULT_SHADOW_COLOR = 0xC0000000;

    /**
     * 影の色
     */
    private int mShadowColor = DEFAULT_SHADOW_COLOR;

    /**
     * 建物の影を設定する際に使用する日付
     */
    private Calendar mShadowCalendar = null;

    /**
     * 建物のアルファ値
     */
    private float mAlpha;

    /**
     * The loader must be non-null, because getNative is called on it without a check.
     */
    public NTNvBuildingRenderer(INTNvMeshLoader loader) {
        mInstance = ndkCreate();
        ndkSetLoader(mInstance, loader.getNative());
        ndkSetColorAlpha(mInstance, DEFAULT_COLOR_ALPHA);
        // Keeps the Java-side alpha in step with the native value, so setAlpha(192 / 255.0f) right
        // after construction is a no-op.
        mAlpha = DEFAULT_COLOR_ALPHA / 255.0f;
    }

    public void clearCache() {
        ndkClearCache(mInstance);
    }

    /**
     * 地図情報をdispose
     */
    public void destroy() {
        // The handle is zeroed so the object cannot be reused; dispose, by contrast, keeps it.
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    public void dispose() {
        // Calls ndkDisposeAll but leaves mInstance set, unlike destroy.
        ndkDisposeAll(mInstance);
    }

    /**
     * 描画
     */
    public synchronized boolean draw(GraphicContext graphicContext, NTNvProjectionCamera camera) {
        // Example: a camera at mesh scale 3 gets false and nothing is rendered; only scale 4
        // reaches ndkRender.
        if (BUILDING_SCALE != camera.getMeshScale()) {
            return false;
        }
        final boolean success = ndkRender(mInstance, graphicContext.getNative().getInstance(), camera.getNative());
        return success;
    }

    /**
     * @return the alpha
     */
    public float getAlpha() {
        return mAlpha;
    }

    /**
     * 影の色の取得
     */
    public int getShadowColor() {
        return mShadowColor;
    }

    /**
     * 影の描画が有効になっているかの取得
     * @return true=影を表示, false=影を非表示
     */
    public boolean isShadowEnabled() {
        return mShadowEnabled;
    }

    /**
     * 建物の透過率を設定
     * @param alpha 透過率
     */
    public synchronized void setAlpha(float alpha) {
        // Exact float comparison; an equal value skips the native call and the cache clear.
        if (alpha == mAlpha) {
            return;
        }

        // Converts 0.0–1.0 to the native char scale by truncation, for example 0.5 → 127.5 → 127,
        // and 1.0 → 255.
        final char newAlpha = (char) (255.0f * alpha);
        ndkSetColorAlpha(mInstance, newAlpha);
        // Cached building output was built with the old alpha, so it is cleared before the next
        // draw.
        clearCache();
        mAlpha = alpha;
    }

    /**
     * 地図データに紐づいている３Ｄ建物データ利用禁止矩形の設定
     * @param rects
     */
    public void setExcludes(Rect[] rects) {
        // Null leaves the current exclusions in place; an empty array is still passed on and
        // clears the cache.
        if (rects == null) {
            return;
        }
        ndkSetExcludes(mInstance, rects);
        ndkClearCache(mInstance);
    }

    /**
     * パレットの設定
     * @param palette
     */
    public void setPalette(INTNvPalette palette) {
        if (palette == null) { 
            return;
        } 
        // Clears the cache and then sets the palette; a null palette changes nothing.
        ndkClearCache(mInstance);
        ndkSetPalette(mInstance, palette.getNative());
    }

    /**
     * 影の時間を設定します。
     * @param calendar 影の時間
     */
    public synchronized void setShadowCalendar(Calendar calendar) {
        if (calendar == null) {
            return;
        }

        // Compared against the stored clone, so passing an equal calendar again skips the native
        // call and the shadow cache clear.
        if (calendar.equals(mShadowCalendar)) {
            return;
        }

        // UTCの作成.
        final Calendar utcCalendar = (Calendar) calendar.clone();
        // Subtracts the zone's raw offset, which excludes daylight saving, and then converts to
        // seconds. Example: 12:00 in a +9h zone has 32,400,000 ms removed, giving 03:00 UTC.
        long time = utcCalendar.getTimeInMillis() - utcCalendar.getTimeZone().getRawOffset();
        time /= 1000;

        ndkSetShadowTime(mInstance, time);
        // Only the shadow cache is cleared; the building cache set by alpha or palette stays.
        ndkClearShadowCache(mInstance);

        // A clone is kept so later edits to the caller's Calendar do not affect the equality
        // check.
        mShadowCalendar = utcCalendar;
    }

    /**
     * 影の色の設定
     * @param shadowColor 影の色
     */
    public synchronized void setShadowColor(int shadowColor) {
        if (mShadowColor == shadowColor) {
            return;
        }
        // A new color resets only shadow output, as with the shadow time.
        ndkSetShadowColor(mInstance, shadowColor);
        ndkClearShadowCache(mInstance);
        mShadowColor = shadowColor;
    }

    /**
     * 影の有効設定
     * @param shadowEnabled true = 有効にします, false = 無効にします
     */
    public synchronized void setShadowEnabled(boolean shadowEnabled) {
        if (mShadowEnabled == shadowEnabled) {
            return;
        }
        // Unlike color and time, toggling does not clear any cache here.
        ndkSetShadowEnabled(mInstance, shadowEnabled);
        mShadowEnabled = shadowEnabled;
    }


    private long ndkCreate() { return NvStandIn.handle(); }
    private boolean ndkDestroy(long instance) { return NvStandIn.success(); }
    private boolean ndkClearCache(long instance) { return NvStandIn.success(); }
    private boolean ndkDisposeAll(long instance) { return NvStandIn.success(); }
    private boolean ndkSetLoader(long instance, long loader) { return NvStandIn.success(); }
    private boolean ndkRender(long instance, long graphicContext, long camera) { return NvStandIn.success(); }

    private boolean ndkSetColorAlpha(long instance, char value) { return NvStandIn.success(); }
    private boolean ndkSetExcludes(long instance, Rect[] rects) { return NvStandIn.success(); }
    private boolean ndkSetPalette(long instance, long palette) { return NvStandIn.success(); }

    /**
     * シャドウのONOFFを制御しています.
     */
    private boolean ndkSetShadowEnabled(long instance, boolean enabled) { return NvStandIn.success(); }
    /**
     * シャドウに与える時間を設定します.
     */
    private boolean ndkSetShadowTime(long instance, long time) { return NvStandIn.success(); }
    private boolean ndkSetShadowColor(long instance, int color) { return NvStandIn.success(); }
    private boolean ndkClearShadowCache(long instance) { return NvStandIn.success(); }

}
