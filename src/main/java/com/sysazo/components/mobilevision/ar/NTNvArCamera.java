package com.sysazo.components.mobilevision.ar;

import com.sysazo.components.map3.render.ndk.NvStandIn;
import android.graphics.PointF;
import android.graphics.Rect;

/**
 * Every instance native method takes the handle returned by ndkCreate. Pass that handle to
 * ndkDestroy once to release the native area.
 */
public class NTNvArCamera {

    // ABIバージョンコード
    private static int abiVersion;

    static {
        // All libraries must load before ndkInit, because a native method can only be called after
        // its library is loaded. If any load fails, class initialization fails and the class
        // cannot be used.
        NvStandIn.loadLibrary("NvShared");
        NvStandIn.loadLibrary("NvRenderer");
        NvStandIn.loadLibrary("NvRendererUtil");
        NvStandIn.loadLibrary("ArCamera");
        ndkInit();
        abiVersion = 2;
    }

    /**
     * NDKを初期化します
     */
    private static void ndkInit() { NvStandIn.call(); }

    /**
     * NDKの領域を新しく作成します。
     * @return ポインタ
     */
    private long ndkCreate() { return NvStandIn.handle(); }

    /**
     * ndkの領域を破棄します。
     * @param pointer ポインタ
     * @return true:成功 false:失敗
     */
    private boolean ndkDestroy(final long pointer) { return NvStandIn.success(); }

    /**
     * ワールド座標から画面座標へ変換できるかを返します。
     * @param x 経度TC（度／3600e-５）
     * @param y 緯度TC（度／3600e-５）
     * @return true:画面座標に存在する false:画面座標に存在しない
     */
    private boolean ndkIsOnScreen(final long pointer, int x, int y) { return NvStandIn.success(); }

    /**
     * ワールド座標から画面座標へ変換します。
     *
     * @param x     経度TC（度／3600e-５）
     * @param y     緯度TC（度／3600e-５）
     * @param point 画面座標
     * @return true:座標変換済み（画面内に存在） false:座標変換できなかった
     */
    private boolean ndkWorldToClient(final long pointer, int x, int y, PointF point) { return NvStandIn.success(); }

    /**
     * 行列の値を設定します。
     */
    private boolean ndkSetMatrixValues(final long pointer, float[] values) { return NvStandIn.success(); }

    /**
     * クライアント領域を設定します。
     */
    private boolean ndkSetClientRect(final long pointer, Rect clientRect) { return NvStandIn.success(); }

    /**
     * 位置を設定します。
     */
    private boolean ndkSetLocation(final long pointer, int x, int y) { return NvStandIn.success(); }

    /**
     * 端末角度を設定します。
     * 水平に対して正面を見ている角度が0度とした時の差分を送ります。
     * たとえば水平を向いたら 0 、上方向を向いたら -90 、下だったら 90 を渡します。
     * @param angle 角度
     * @return true:sucess
     */
    private boolean ndkSetAngle(final long pointer, float angle) { return NvStandIn.success(); }

    /**
     * 中心のオフセットを設定します。
     */
    private boolean ndkSetOffsetCenter(final long pointer, float x, float y) { return NvStandIn.success(); }

    /**
     * 端末の拡大率を設定します。ピンチイン、ピンチアウトの拡大率を送ります。
     * たとえばピンチしていない状態だと1.0fです。
     * @return true:sucess
     */
    private boolean ndkSetScaleInfo(final long pointer, float scaleInfo) { return NvStandIn.success(); }

    /**
     * 経路のポリゴンを取得します
     * @return リンク配列
     */
    private NTArLink[] ndkGetRoutePath(final long pointer, final long guidanceResult) { return null; }
}
