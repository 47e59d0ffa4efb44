package com.sysazo.components.map3.render.ndk.gl.route;

import com.sysazo.components.map3.render.ndk.NvStandIn;

import android.graphics.Point;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.List;

import app.gl.GraphicContext;

import app.geo.BoundingBox;

/**
 * 座標のセグメントを表すクラス.
 */
public class NTNvLocationSegment {

    static {
        // All five libraries are loaded on class initialization, before ndkCreate() or any other
        // native call.
        NvStandIn.loadLibrary("NvShared");
        NvStandIn.loadLibrary("NvRenderer");
        NvStandIn.loadLibrary("TIAccess");
        NvStandIn.loadLibrary("RS6");
        NvStandIn.loadLibrary("NvRendererUtil");
    }

    private long mInstance;

    /**
     * Cached bounds, set only by setLocationList() and setLocationIntegerList(). isInGeoRect() and
     * getGeoRect() read this copy, not the native points.
     */
    private NTGeoRect mGeoRect;

    /**
     * コンストラクタ.
     */
    public NTNvLocationSegment() {
        mInstance = ndkCreate();
        mGeoRect = new NTGeoRect();
    }

    /**
     * コンストラクタ.
     * @param instance 実体のポインタ.
     */
    public NTNvLocationSegment(final long instance) {
        // Wraps an existing native object. mGeoRect stays empty until one of the set...List
        // methods runs.
        mInstance = instance;
        mGeoRect = new NTGeoRect();
    }

    /**
     * 実体のポインタ.
     *
     * @return 実体のポインタ.
     */
    public long getNative() {
        return mInstance;
    }

    /**
     * 描画処理を実行.<br>
     *
     * @param gc     MapGLコンテキスト.
     * @param camera カメラ.
     * @param painter ペインター.
     */
    public void render(GraphicContext gc, NTNvProjectionCamera camera, INTNvGLStrokePainter painter) {
        // A missing camera or painter skips drawing without error.
        if (camera == null || painter == null) {
            return;
        }

        // The painter is prepared with the same context before native render uses its handle.
        painter.preRender(gc);

        // 描画.
        ndkRender(mInstance, gc.getNative().getInstance(), camera.getNative(), painter.getNative());
    }

    /**
     * リソースを破棄.
     */
    public void destroy() {
        // The handle is cleared so later calls pass 0 instead of the released pointer.
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    /**
     * 地点を追加する.
     *
     * @param location 地点.
     */
    private void addLocation(NTGeoLocation location) {
        if (location == null) {
            return;
        }
        // Null locations are skipped. Native code takes longitude before latitude.
        ndkAddLocation(mInstance, location.getLongitudeMillSec(), location.getLatitudeMillSec());
    }

    /**
     * 地点を追加する.
     *
     * @param lat 緯度(ミリ秒).
     * @param lon 経度(ミリ秒).
     */
    private void addLocation(int lat, int lon) {
        // Parameters arrive as (lat, lon) and are swapped into the native (lon, lat) order.
        ndkAddLocation(mInstance, lon, lat);
    }

    /**
     * 地点をクリアする.
     */
    public void clearLocation() {
        // Only native points are removed. mGeoRect keeps the previous bounds until a set...List
        // method recomputes them.
        ndkClearLocation(mInstance);
    }

    /**
     * 公差を取得する.
     *
     * @return 公差.
     */
    public int getTolerance() {
        return ndkGetTolerance(mInstance);
    }

    /**
     * 公差を設定する.
     *
     * @param tolerance 公差.
     */
    public void setTolerance(int tolerance) {
        ndkSetTolerance(mInstance, tolerance);
    }

    /**
     * ズームレベルからの割り出した縮尺率を取得する.<br>
     *
     * @return 割り出した縮尺率.
     */
    public float getReductZoomLevel() {
        return ndkGetReductZoomLevel(mInstance);
    }

    /**
     * ズームレベルからの割り出した縮尺率を設定する.<br>
     *
     * @param zoom ズームレベル.
     */
    public void setReductZoomLevel(float zoom) {
        ndkSetReductZoomLevel(mInstance, zoom);
    }

    /**
     * マンハッタンの縮尺率を取得する.<br>
     *
     * @return マンハッタンの縮尺率.
     */
    public float getManhattanReduction() {
        return ndkGetManhattanReduction(mInstance);
    }

    /**
     * マンハッタンの縮尺率を設定する.<br>
     *
     * @param factor 縮尺率.
     */
    public void setManhattanReduction(float factor) {
        ndkSetManhattanReduction(mInstance, factor);
    }

    /**
     * 領域が重なるかどうか.<br>
     *
     * @param bbox 領域.
     * @return 重なる場合はtrue.
     */
    public boolean intersects(BoundingBox bbox) {
        // A null box counts as no overlap.
        if (bbox == null) {
            return false;
        }
        NTGeoLocation min = bbox.getMinCorner();
        NTGeoLocation max = bbox.getMaxCorner();
        // Both corners are sent in millisecond units, longitude first, to match ndkTouch.
        return ndkTouch(mInstance,
                min.getLongitudeMillSec(), min.getLatitudeMillSec(),
                max.getLongitudeMillSec(), max.getLatitudeMillSec());
    }

    public boolean isInGeoRect(NTGeoRect geoRect) {
        // Compares against the cached bounds from the last set...List call.
        return mGeoRect.intersects(geoRect);
    }

    /**
     * 地点の全領域を取得する.
     *
     * @return 地点の全領域.
     */
    private NTGeoRect getBoundingBox() {
        NTGeoRect rect = new NTGeoRect();
        ndkGetBoundingBox(mInstance, rect.mMinLocation, rect.mMaxLocation);
        return rect;
    }

    /**
     * 破棄.
     *
     * @param instance 実体のポインタ.
     * @return 成否.
     */
    private static boolean ndkDestroy(final long instance) { return NvStandIn.success(); }

    /**
     * 実体の作成.
     *
     * @return 実体.
     */
    private static long ndkCreate() { return NvStandIn.handle(); }

    /**
     * 地点の追加.
     *
     * @param instance  実体のポインタ.
     * @param longitude 経度(ミリ秒).
     * @param latitude  緯度(ミリ秒).
     * @return 成否.
     */
    private static boolean ndkAddLocation(final long instance, final int longitude, final int latitude) { return NvStandIn.success(); }

    /**
     * 地点のクリア.
     *
     * @param instance 実体のポインタ.
     * @return 成否.
     */
    private static boolean ndkClearLocation(final long instance) { return NvStandIn.success(); }

    /**
     * 描画.
     *
     * @param instance       実体のポインタ.
     * @param graphicContext OpenGL環境.
     * @param camera         カメラ.
     * @param painter        描画メソッド.
     * @return 成否.
     */
    private static boolean ndkRender(
            final long instance,
            final long graphicContext,
            final long camera,
            long painter) { return NvStandIn.success(); }


    // 以下、距離判定系座標操作

    /**
     * 公差を算出する.
     *
     * @param instance 実体を指すポインタ.
     * @return 算出された公差.
     */
    private static int ndkGetTolerance(final long instance) { return NvStandIn.zero(); }

    /**
     * 縮尺率割り出し用のズーム取得.
     *
     * @param instance 実体を指すポインタ.
     * @return 割り出した縮尺率.
     */
    private static float ndkGetReductZoomLevel(final long instance) { return (float) NvStandIn.zero(); }

    /**
     * 縮尺率割り出し用のズームの設定.
     *
     * @param instance 実体を指すポインタ.
     * @param zoom     割り出し用ズームレベル.
     * @return 成否.
     */
    private static boolean ndkSetReductZoomLevel(final long instance, final float zoom) { return NvStandIn.success(); }

    /**
     * マンハッタンの縮尺率を取得.
     *
     * @param instance 実体を指すポインタ.
     * @return 縮尺率.
     */
    private static float ndkGetManhattanReduction(final long instance) { return (float) NvStandIn.zero(); }

    /**
     * マンハッタンの縮尺率を設定.
     *
     * @param instance 実体を指すポインタ.
     * @param factor   縮尺率.
     * @return 成否.
     */
    private static boolean ndkSetManhattanReduction(final long instance, final float factor) { return NvStandIn.success(); }

    private static boolean ndkSetTolerance(final long instance, final int tolerance) { return NvStandIn.success(); }

    /**
     * 領域が重なるか.
     *
     * @param instance   実体を指すポインタ.
     * @param minLon     領域(最小);経度.
     * @param minLat     領域(最小);緯度.
     * @param maxLon     領域(最大);経度.
     * @param maxLat     領域(最大);緯度.
     * @return 成否.
     */
    private static boolean ndkTouch(final long instance,
                                    int minLon, int minLat,
                                    int maxLon, int maxLat) { return NvStandIn.success(); }

    /**
     * 全領域取得.
     *
     * @param instance  実体を指すポインタ.
     * @param minLocation 領域(最小).
     * @param maxLocation 領域(最大).
     * @return 成否.
     */
    private static boolean ndkGetBoundingBox(final long instance,
                                            Point minLocation,
                                            Point maxLocation) { return NvStandIn.success(); }

    /**
     * LocationListを設定する.
     *
     * @param locationList ロケーションリスト.
     */
    public void setLocationIntegerList(final List<List<Integer>> locationList) {
        // Existing points are cleared first, so the new list replaces rather than extends them.
        clearLocation();
        for (List<Integer> location : locationList) {
            // Each inner list is [longitude, latitude]. For example, [100, 200] adds lon 100 and
            // lat 200. An inner list shorter than 2, or a null value, throws.
            addLocation(location.get(1), location.get(0));
        }
        // Bounds are read back once, after all points are added.
        mGeoRect = getBoundingBox();
    }

    /**
     * LocationListを設定する.
     *
     * @param locationList ロケーションリスト.
     */
    public void setLocationList(final List<NTGeoLocation> locationList) {
        clearLocation();
        for (NTGeoLocation location : locationList) {
            // Null entries are skipped by addLocation().
            addLocation(location);
        }
        // Bounds are recomputed from the points actually added.
        mGeoRect = getBoundingBox();
    }

    /**
     * 地点の全領域を取得する.
     *
     * @return 地点の全領域.
     */
    public NTGeoRect getGeoRect() {
        return mGeoRect;
    }
}
