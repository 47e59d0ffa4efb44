/*
 * Map layer that draws route guidance lines from RouteSegment objects. Segments are added and
 * removed from any thread under a lock on the target list, and draw copies that list under the
 * same lock and has every painter pass over every segment. Nothing is drawn until setPainters has
 * supplied at least one painter.
 */
package app.routeoverlay;

import android.content.Context;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import app.gl.GraphicContext;

import app.input.TouchEvent;

import app.map.render.RenderContext;

import layer.BaseLayer;

/**
 * 経路誘導レイヤ.<br>
 * 経路誘導線を書き込むレイヤです.
 */
public class RouteOverlayLayer extends BaseLayer {

    /** コンテキスト */
    private Context mContext;

    /** RouteSegmentリスト */
    private final List mDrawSegmentList;
    /**
     * Segments waiting to be drawn; addSegment, removeSegment and draw all lock this list itself,
     * so the copy made in draw sees a consistent set.
     */
    private final List mTargetSegmentList = Collections.synchronizedList(new LinkedList());

    /** Painterリスト */
    private List mPainterList;

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     * @param rendererContext レンダラーコンテキスト
     */
    public RouteOverlayLayer(Context context, RenderContext rendererContext) {
        super(rendererContext);
        mContext = context;
        // Used only inside draw, as a working copy of the target list.
        mDrawSegmentList = new LinkedList();
        mPainterList = new ArrayList();
    }

    @Override
    public void prepare(GraphicContext context) {
        // 特になにもしない
    }

    @Override
    protected void draw(GraphicContext context, RenderContext rendererContext) {
        // Painterが無ければ描画しない
        if (mPainterList.isEmpty()) {
            return;
        }
        // 射影変換
        NTNvProjectionCamera projection = rendererContext.getCamera();
        // Perspective projection is set once per frame, before any segment renders.
        projection.setProjectionPerspective();
        // 描画
        synchronized (mTargetSegmentList) {
            // 描画対象をコピー
            mDrawSegmentList.clear();
            mDrawSegmentList.addAll(mTargetSegmentList);
            // Painters are the outer loop: with 2 painters and 3 segments there are 6 draw calls,
            // and the first painter covers all three segments before the second starts.
            for (Iterator pr = mPainterList.iterator(); pr.hasNext();) {
                final INTNvGLStrokePainter painter = (INTNvGLStrokePainter)pr.next();
                for (Iterator sr = mDrawSegmentList.iterator(); sr.hasNext();) {
                    final RouteSegment segment = (RouteSegment)sr.next();
                    segment.draw(context, rendererContext.getCamera(), rendererContext.getFloorData(), painter);
                }
            }
        }
    }

    @Override
    protected boolean consumeEvent(TouchEvent event) {
        // 特になにもしない
        return false;
    }

    /**
     * 描画セグメントを追加.<br>
     *
     * @param segment 描画セグメント
     */
    public void addSegment(RouteSegment segment) {
        synchronized (mTargetSegmentList) {
            mTargetSegmentList.add(segment);
        }
    }

    /**
     * 描画セグメントを削除.<br>
     *
     * @param segment 描画セグメント
     */
    public void removeSegment(RouteSegment segment) {
        synchronized (mTargetSegmentList) {
            mTargetSegmentList.remove(segment);
        }
    }

    /**
     * Painterリスト設定.<br>
     *
     * @param painterList Painterリスト
     */
    public void setPainters(List painterList) {
        mPainterList.clear();
        // The painters are copied into the layer's own list, so later changes to the caller's list
        // do not reach draw.
        mPainterList.addAll(painterList);
    }

    @Override
    public void onUnload() {
        // 特に何もしない
    }

    @Override
    public void onDestroy() {
        // 特に何もしない
    }
}
