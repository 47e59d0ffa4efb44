package com.sysazo.components.map3.render.ndk.gl.route;

import com.sysazo.components.map3.render.ndk.NvStandIn;

import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import app.gl.GraphicContext;

import app.geo.BoundingBox;

/**
 * 複数の{@link NTNvLocationSegment}を扱うクラス.
 */
public class NTNvMultiSegment {

    /**
     * 座標のセグメントと重なった際に通知するリスナ.
     */
    public interface NTMultiSegmentIntersectsListener {
        /**
         * Intersectsを通知されたとき.
         *
         * @param segment 重なったセグメント.
         * @return trueの場合 処理を中止する
         */
        boolean notifyIntersects(NTNvLocationSegment segment);
    }

    static {
        NvStandIn.loadLibrary("NvShared");
        NvStandIn.loadLibrary("NvRenderer");
        NvStandIn.loadLibrary("TIAccess");
        NvStandIn.loadLibrary("RS6");
        NvStandIn.loadLibrary("NvRendererUtil");
    }

    /**
     * Native handle for the group. It is cleared to 0 in destroy().
     */
    private long mInstance;

    // 座標セグメントリスト.
    private final List<NTNvLocationSegment> mSegmentList = new LinkedList<>();

    // このグループが生成したセグメントリスト.
    private final List<NTNvLocationSegment> mOwnedSegmentList = new LinkedList<>();

    /**
     * コンストラクタ.
     */
    public NTNvMultiSegment() {
        mInstance = ndkCreate();
    }

    /**
     * セグメントを追加する.
     *
     * @param segment 追加するセグメント.
     */
    public synchronized void addSegment(NTNvLocationSegment segment) {
        // The Java list and the native list are appended in the same order. The segment must be
        // non-null.
        mSegmentList.add(segment);
        ndkAdd(mInstance, segment.getNative());
    }

    /**
     * セグメントの内容をクリアする.
     */
    public synchronized void clear() {
        // Segments are removed from both lists. Caller-added segments are not destroyed, so they
        // go back to the caller; segments created by this group are destroyed here.
        mSegmentList.clear();
        ndkClear(mInstance);
        for (NTNvLocationSegment sgm : mOwnedSegmentList) {
            sgm.destroy();
        }
        mOwnedSegmentList.clear();
    }

    /**
     * リソースを破棄する.
     */
    public synchronized void destroy() {
        // Held segments are destroyed before the group itself. Segments taken out by clear() are
        // not touched.
        for (NTNvLocationSegment sgm : mSegmentList) {
            sgm.destroy();
        }
        mSegmentList.clear();
        mOwnedSegmentList.clear();
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    /**
     * 重なるか比較する.<br>
     *
     * @param bbox     矩形.
     * @param listener 結果を通知されるリスナ(不要な場合はnull).
     */
    public synchronized boolean intersects(BoundingBox bbox, NTMultiSegmentIntersectsListener listener) {
        if (bbox == null) {
            return false;
        }

        boolean intersects = false;

        int size = mSegmentList.size();
        // Walks from the last added segment to the first. With A, B, C added, the order is C, B,
        // A, so the newest match is reported first.
        for (ListIterator<NTNvLocationSegment> i = mSegmentList.listIterator(size); i.hasPrevious(); ) {
            NTNvLocationSegment segment = i.previous();
            if (!segment.intersects(bbox)) {
                continue;
            }
            if (!intersects) {
                intersects = true;
            }

            // With no listener, the first match ends the search. Otherwise the search goes on
            // until the listener returns true.
            if (listener == null) {
                break;
            } else {
                if (listener.notifyIntersects(segment)) {
                    break;
                }
            }
        }

        // True if any segment matched, even when the listener stopped the search.
        return intersects;
    }

    /**
     * 矩形範囲で選択を行う(地面描画に使用).<br>
     *
     * @param camera     カメラ.
     * @param rect       矩形.
     * @param tolerance  許容誤差.
     * @param ptIntersec 選択された座標をスクリーン座標系で返す.
     * @return 最奥のポインタ.
     */
    public synchronized long intersectsByGround(
            NTNvCamera camera,
            RectF rect,
            final float tolerance,
            PointF ptIntersec) {
        // The camera and rect must be non-null. Native code writes the selected point into
        // ptIntersec and returns a native pointer.
        return ndkIntersectsByGround(mInstance, camera.getNative(),
                rect.left, rect.top, rect.right, rect.bottom, tolerance, ptIntersec);
    }

    /**
     * 描画処理を実行.<br>
     *
     * @param gc     MapGLコンテキスト.
     * @param camera カメラ.
     * @param painter ペインタ.
     */
    public synchronized void render(GraphicContext gc, NTNvProjectionCamera camera, INTNvGLStrokePainter painter) {
        if (camera == null || painter == null) {
            return;
        }

        painter.preRender(gc);

        // This overload always sends a line width of 0.0f. Use the four-argument form to give one.
        ndkRender(mInstance, gc.getNative().getInstance(), camera.getNative(), painter.getNative(), 0.0f);
    }

    /**
     * 描画処理を実行.<br>
     *
     * @param gc     MapGLコンテキスト.
     * @param camera カメラ.
     * @param painter ペインタ.
     * @param lineWidth 線幅.
     */
    public synchronized void render(GraphicContext gc, NTNvProjectionCamera camera, INTNvGLStrokePainter painter, float lineWidth) {
        if (camera == null || painter == null) {
            return;
        }

        painter.preRender(gc);

        // Same as the other overload, but the caller's line width is passed through.
        ndkRender(mInstance, gc.getNative().getInstance(), camera.getNative(), painter.getNative(), lineWidth);
    }



    /**
     * 生成.
     *
     * @return 実体.
     */
    private static long ndkCreate() { return NvStandIn.handle(); }

    /**
     * LocationSegmentを追加する.
     *
     * @param instance 実体のポインタ.
     * @param segment  セグメント.
     * @return 成否.
     */
    private static boolean ndkAdd(long instance, long segment) { return NvStandIn.success(); }

    /**
     * セグメントの内容をクリアする.
     *
     * @param instance 実体のポインタ.
     * @return 成否.
     */
    private static boolean ndkClear(long instance) { return NvStandIn.success(); }

    /**
     * 破棄する.
     *
     * @param instance 実体のポインタ.
     * @return 成否.
     */
    private static boolean ndkDestroy(long instance) { return NvStandIn.success(); }

    /**
     * 矩形範囲で選択を行う(地面描画に使用).<br>
     *
     * @param instance   実体のポインタ.
     * @param camera     カメラ.
     * @param left       矩形.
     * @param top        矩形.
     * @param right      矩形.
     * @param bottom     矩形.
     * @param tolerance  許容誤差.
     * @param ptIntersec 選択された座標をSurface座標系で返す.
     * @return 最奥のポインタ.
     */
    private static long ndkIntersectsByGround(
            long instance,
            long camera,
            float left, float top, float right, float bottom,
            float tolerance,
            PointF ptIntersec) { return NvStandIn.handle(); }

    /**
     * 描画する.
     *
     * @param instance       実体のポインタ.
     * @param graphicContext OpenGL環境.
     * @param camera         カメラ.
     * @param painter        描画メソッド.
     * @param lineWidth      線幅.
     * @return 成否.
     */
    private static boolean ndkRender(
            long instance,
            long graphicContext,
            long camera,
            long painter,
            float lineWidth) { return NvStandIn.success(); }

    /**
     * 領域が重なるか.
     *
     * @param geoRect 領域.
     * @return 成否.
     */
    public synchronized boolean isInGeoRect(NTGeoRect geoRect) {
        // Each segment is checked against its cached bounds. Stops at the first match.
        for (NTNvLocationSegment s : mSegmentList) {
            if (s.isInGeoRect(geoRect)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 座標を追加する.
     * @param geoLocationList ジオロケーションのリスト.
     */
    public synchronized void addLocationList(List<NTGeoLocation> geoLocationList) {
        // The new segment is owned by this group and is destroyed in destroy().
        NTNvLocationSegment segment = new NTNvLocationSegment();
        segment.setLocationList(geoLocationList);
        addSegment(segment);
        mOwnedSegmentList.add(segment);
    }
}
