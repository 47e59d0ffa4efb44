/*
 * Drives an indoor map renderer through a long handle kept in mInstance: the constructor obtains
 * it from ndkCreate, and each public method passes it to a private ndk helper along with the
 * handles unwrapped from the graphic context, camera, canvas, loader or palette. Floors are chosen
 * by area, building and floor IDs and read back as NTFloorData. Every public method except the
 * constructor and getFloor is synchronized on the instance, so draws, floor changes and destroy do
 * not interleave. After destroy the handle is 0, and any later call passes that 0.
 */
package com.sysazo.components.map3.render.ndk.gl.indoor;

import com.sysazo.components.map3.render.ndk.NvStandIn;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvCanvas;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;

import app.gl.GraphicContext;

/**
 * 屋内地図描画クラス(NDK).
 */
public class NTNvIndoorRenderer {

    static {
        // Runs once when the class is initialized, before any constructor reaches ndkCreate,
        // requesting NvShared and then NvRenderer.
        NvStandIn.loadLibrary("NvShared");
        NvStandIn.loadLibrary("NvRenderer");
    }

    /**
     * Handle given to every helper call; 0 before construction completes and after destroy.
     */
    private long mInstance = 0;

    /**
     * コンストラクタ.
     *
     * @param loader ローダー
     */
    public NTNvIndoorRenderer(INTNvMeshLoader loader) {
        mInstance = ndkCreate();
        // The handle is created before this check, so a null loader still yields an object, just
        // one with no loader set.
        if (loader == null) {
            return;
        }
        ndkSetLoader(mInstance, loader.getNative());
    }

    /**
     * 屋内地図の構成要素一式を描画します.
     *
     * @param context コンテキスト
     * @param camera  カメラ
     * @param canvas  キャンバス
     */
    public synchronized void drawParts(GraphicContext context, NTNvProjectionCamera camera, NTNvCanvas canvas) {
        // Each argument is unwrapped to its handle here, so a null context, camera or canvas
        // throws NullPointerException; the helper's boolean result is dropped.
        ndkRenderParts(mInstance, context.getNative().getInstance(), camera.getNative(), canvas.getNative());
    }

    /**
     * 屋内地図の形状を描画します.
     *
     * @param context コンテキスト
     * @param camera  カメラ
     */
    public synchronized void drawShape(GraphicContext context, NTNvProjectionCamera camera) {
        ndkRenderShape(mInstance, context.getNative().getInstance(), camera.getNative());
    }

    /**
     * フロアを設定します.
     *
     * @param floor フロア
     */
    public synchronized void setFloor(NTFloorData floor) {
        // A null floor is ignored and the current floor stays; clearFloor is the way to remove it.
        if (floor == null) {
            return;
        }
        ndkSetFloor(mInstance, floor.getAreaID(), floor.getBuildingID(), floor.getFloorID());
    }

    /**
     * フロアをクリアします.
     */
    public synchronized void clearFloor() {
        ndkClearFloor(mInstance);
    }

    /**
     * フロアデータを取得します.
     *
     * @return フロア
     */
    public NTFloorData getFloor() {
        // Not synchronized, unlike the setters; a null result from the helper stays null through
        // the cast.
        return (NTFloorData) ndkGetFloor(mInstance);
    }

    /**
     * インスタンスを破棄します.
     */
    public synchronized void destroy() {
        ndkDestroy(mInstance);
        // Zeroed so later calls carry 0 rather than the released handle.
        mInstance = 0;
    }

    private long ndkCreate() { return NvStandIn.handle(); }

    private boolean ndkRenderParts(long instance, long context, long camera, long canvas) { return NvStandIn.success(); }

    private boolean ndkRenderShape(long instance, long context, long camera) { return NvStandIn.success(); }

    private boolean ndkSetLoader(long instance, long meshLoader) { return NvStandIn.success(); }

    private boolean ndkSetFloor(long instance, int areaId, int buildingId, int floorId) { return NvStandIn.success(); }

    private boolean ndkClearFloor(long instance) { return NvStandIn.success(); }

    private Object ndkGetFloor(long instance) { return null; }

    private boolean ndkDestroy(long instance) { return NvStandIn.success(); }

    /**
     * パレットを設定します.
     *
     * @param palette パレット
     */
    public synchronized void setPalette(INTNvPalette palette) {
        // A null palette is ignored and the previous palette stays in effect.
        if (palette == null) {
            return;
        }
        ndkSetPalette(mInstance, palette.getNative());
    }

    private boolean ndkSetPalette(long instance, long palette) { return NvStandIn.success(); }

    /**
     * 指定座標のフロアデータ一覧を取得します.
     *
     * @param location 座標
     * @param altitude 高度
     * @return フロア
     */
    public synchronized NTFloorData[] pickFloorArray(NTGeoLocation location, int altitude) {
        // Longitude in milliseconds goes in as x and latitude as y, matching the helper's
        // parameter order.
        return (NTFloorData[]) ndkPickFloorArray(mInstance, location.getLongitudeMillSec(), location.getLatitudeMillSec(), altitude);
    }

    private Object[] ndkPickFloorArray(long instance, int x, int y, int altitude) { return new Object[0]; }
}
