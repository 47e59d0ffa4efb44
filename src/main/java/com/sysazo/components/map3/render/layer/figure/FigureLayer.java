/*
 * Keeps the map's figures and draws them each frame in ascending priority, skipping those outside
 * the bounding rect or zoom range. Figures in REQUEST state are not drawn; their onCreatRequest
 * runs on a pool of 4 threads, with at most 4 in flight and no figure scheduled twice, and each
 * finished task asks for a redraw. Removed figures are disposed on the draw path, where a
 * GraphicContext is at hand. The figures list's lock guards removedFigures, creatingCount and
 * creatingFigures together.
 */
package com.sysazo.components.map3.render.layer.figure;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoRect;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.map.render.MapState;

import app.gl.GraphicContext;

import app.map.render.RenderContext;

import app.input.TouchEvent;

import layer.BaseLayer;

public class FigureLayer extends BaseLayer implements FigureBase.FigureStatusListener {

    /**
     * Four threads, matching the cap of 4 in-flight creations in requestCreate.
     */
    private final ExecutorService executor;
    private final List figures;
    private final List removedFigures;
    /**
     * Rebuilt on each frame in renderFigures and used only on the drawing path, so it needs no
     * lock.
     */
    private List visibleFigures;
    private Context context;
    // 図形作成スレッドカウント
    private int creatingCount;
    // Figures whose creation is in flight. Guarded by the figures lock, like creatingCount.
    private final Set creatingFigures = new HashSet();

    /**
     * Orders by ascending priority. Collections.sort is stable, so priorities 2, 0, 1 draw as 0,
     * 1, 2 and equal priorities keep their order in figures.
     */
    private Comparator priorityComparator = new Comparator() {
        @Override
        public int compare(Object first, Object second) {
            return compareFigures((FigureBase) first, (FigureBase) second);
        }

        private int compareFigures(FigureBase first, FigureBase second) {
            if (first.getPriority() > second.getPriority()) return 1;
            if (first.getPriority() < second.getPriority()) return -1;
            return 0;
        }
    };

    public FigureLayer(Context context, RenderContext rc) {
        super(rc);

        this.executor = Executors.newFixedThreadPool(4);

        this.context = context;
        // Both lists are synchronized, but iteration is also wrapped in synchronized(figures), as
        // synchronized lists require.
        this.figures = Collections.synchronizedList(new LinkedList());
        this.removedFigures = Collections.synchronizedList(new LinkedList());
        this.visibleFigures = new LinkedList();
        this.creatingCount = 0;
    }

    @Override
    public void onPreRender(GraphicContext gc) {
    }

    @Override
    protected boolean isLayerEnabled(TouchEvent touchEvent) {
        // Reports false for every touch event.
        return false;
    }

    @Override
    protected void onDrawLayer(GraphicContext gc, RenderContext rc) {
        // removeFigure adds to removedFigures under the same lock, so a figure is either still in
        // figures or queued here, never both.
        synchronized (figures) {
            for (Object obj : removedFigures) {
                FigureBase figure = (FigureBase) obj;
                figure.dispose(gc);
            }
            removedFigures.clear();
        }

        // With no figures the per-frame list is emptied and the projection call after rendering is
        // skipped.
        if (figures.isEmpty()) {
            visibleFigures.clear();
            return;
        }
        renderFigures(gc, rc);
        // Sets the perspective projection again after the figures have drawn.
        rc.getMapState().setProjectionPerspective();
    }

    /**
     * 図形を描画する。
     *
     * @param gc 描画コンテキスト
     * @param rc レンダーコンテキスト
     */
    private void renderFigures(GraphicContext gc, RenderContext rc) {
        final MapState mapState = rc.getMapState();
        mapState.setProjectionPerspective();
        final float zoom = mapState.getTileZoomLevel();

        // In indoor state no figure is drawn or scheduled for creation.
        if (rc.getIndoorState().isIndoor()) {
            return;
        }
        final NTGeoRect currentRect = mapState.getBoundingRect();
        visibleFigures.clear();
        synchronized (figures) {
            for (Object obj : figures) {
                FigureBase figure = (FigureBase) obj;
                // 範囲内判定
                if (!figure.isInGeoRect(currentRect)) {
                    continue;
                }
                // ズーム判定
                if (!figure.isValidZoom(zoom)) {
                    continue;
                }

                // 表示対象のフィギュアを設定する。
                // リクエスト対象は個別処理を行う。
                if (figure.getFigureDrawState() == FigureBase.FigureDrawState.REQUEST) {
                    // 図形のリクエスト
                    requestCreate(figure);
                } else {
                    visibleFigures.add(figure);
                }
            }
        }

        if (visibleFigures.isEmpty()) {
            return;
        }

        // 優先度の低いものから順に描画する
        try {
            // Sorting happens outside the lock because visibleFigures is not shared; if sort
            // throws IllegalArgumentException, the figures are drawn in the order they were
            // collected.
            Collections.sort(visibleFigures, priorityComparator);
        } catch (IllegalArgumentException e) {
        }

        for (Object obj : visibleFigures) {
            FigureBase figure = (FigureBase) obj;

            if (figure.getFigureDrawState() == FigureBase.FigureDrawState.READY) {
                // 図形の描画
                figure.render(gc, rc);
            }
        }
    }

    /**
     * 図形の作成をリクエストする。
     *
     * @param figure 作成する図形
     */
    private void requestCreate(final FigureBase figure) {
        // For 6 REQUEST figures in view, 4 are scheduled on this frame; the other 2 are tried
        // again on frames after finished tasks call requestRedraw.
        if (creatingCount >= 4) return;
        if (executor.isShutdown()) return;
        // A figure already being created is not scheduled again on later frames.
        if (!creatingFigures.add(figure)) return;
        creatingCount++;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    figure.onCreatRequest();
                } finally {
                    // Uses the same lock as the caller so the count and set stay consistent;
                    // finally frees the slot even if onCreatRequest throws.
                    synchronized (figures) {
                        creatingCount--;
                        creatingFigures.remove(figure);
                    }
                }
                // 作成完了後に再描画を要求する
                requestRedraw();
            }
        });
    }

    /**
     * マップに図形を追加する。
     *
     * @param figure 追加したい図形
     */
    public void addFigure(FigureBase figure) {
        // A null figure is ignored.
        if (figure == null) {
            return;
        }
        // The listener is set before the figure is added, so its setters trigger redraws from then
        // on.
        figure.setOnFigureStatusListener(this);
        synchronized (figures) {
            figures.add(figure);
        }
        figure.onAddedLayer();
        requestRedraw();
    }

    /**
     * マップから図形を削除する。
     *
     * @param figure 削除したい図形
     */
    public void removeFigure(FigureBase figure) {
        synchronized (figures) {
            // A figure that is not in the list is left alone, so removing it twice does not queue
            // it for dispose twice.
            if (!figures.remove(figure)) {
                return;
            }
            figure.setOnFigureStatusListener(null);
            // dispose is deferred to the next onDrawLayer, which has the GraphicContext it needs.
            removedFigures.add(figure);
        }
        figure.onRemovedLayer();
        requestRedraw();
    }

    @Override
    public void onChangeStatus() {
        // Any setter on a figure in this layer leads here and asks for a redraw.
        requestRedraw();
    }

    @Override
    public void onDestroy() {
        synchronized (figures) {
            for (Object obj : figures) {
                FigureBase figure = (FigureBase) obj;
                figure.destroy();
            }
        }
        // After shutdown, requestCreate returns early and schedules nothing; running tasks still
        // finish.
        executor.shutdown();
    }

    @Override
    public void onUnload() {
        // Unloads both the current figures and the removed ones that are still waiting for
        // dispose.
        synchronized (figures) {
            for (Object obj : figures) {
                FigureBase figureBase = (FigureBase) obj;
                figureBase.onUnload();
            }
            for (Object removedFigure : removedFigures) {
                FigureBase figureBase = (FigureBase) removedFigure;
                figureBase.onUnload();
            }
        }
    }

}
