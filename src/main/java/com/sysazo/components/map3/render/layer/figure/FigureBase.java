/*
 * Base class for map figures. It holds priority, zoom range, visibility and draw state, and calls
 * the single status listener after each setter, which FigureLayer uses to request a redraw. render
 * draws only visible figures. A figure starts READY; a subclass sets REQUEST when FigureLayer
 * should call onCreatRequest on a worker thread instead of drawing it.
 */
package com.sysazo.components.map3.render.layer.figure;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoRect;

import app.gl.GraphicContext;

import app.map.render.RenderContext;

import app.geo.ZoomRange;

public abstract class FigureBase {

    /**
     * REQUEST makes the layer schedule onCreatRequest instead of drawing; only READY figures are
     * drawn.
     */
    enum FigureDrawState {
        REQUEST,
        READY,
    }

    /**
     * FigureLayer implements this and requests a redraw on each call.
     */
    interface FigureStatusListener {
        void onChangeStatus();
    }

    private static final int DEFAULT_PRIORITY = 0;

    private FigureStatusListener mOnFigureStatusListener;

    private ZoomRange mZoomRange;
    /**
     * FigureLayer sorts by this value and draws lower priorities first.
     */
    private int mPriority = DEFAULT_PRIORITY;
    private boolean mIsVisible;
    protected FigureDrawState mFigureState;
    protected Context mContext;
    private boolean mIsMapNoteOverlay;

    public FigureBase(Context context, boolean isMapNote) {
        mContext = context;
        mIsVisible = true;
        mIsMapNoteOverlay = isMapNote;
        // Starts READY, so the creation step is skipped unless a subclass sets REQUEST.
        mFigureState = FigureDrawState.READY;
    }

    /**
     * 図形描画状態を取得する。
     *
     * @return 図形描画状態
     */
    FigureDrawState getFigureDrawState() {
        return mFigureState;
    }

    /**
     * 優先度を設定する。
     *
     * @param priority 優先度
     */
    public final void setPriority(int priority) {
        // Notifies the listener after the change so the layer redraws with the new order.
        mPriority = priority;
        update();
    }

    /**
     * 優先度を取得する。
     *
     * @return 優先度
     */
    public final int getPriority() {
        return mPriority;
    }

    /**
     * ズーム範囲を設定する。
     *
     * @param zoomRange ズーム範囲
     */
    public final void setZoomRange(ZoomRange zoomRange) {
        // A null range lets the figure show at every zoom; see isValidZoom.
        mZoomRange = zoomRange;
        update();
    }

    /**
     * ズーム範囲を取得する。
     *
     * @return ZoomRange ズーム範囲
     */
    public final ZoomRange getZoomRange() {
        return mZoomRange;
    }

    /**
     * 表示/非表示を設定する。
     *
     * @param enabled true : 表示 , false : 非表示
     */
    public final synchronized void setVisible(boolean enabled) {
        // The setter is synchronized, but isVisible and render read the flag without locking.
        mIsVisible = enabled;
        update();
    }

    /**
     * 表示状態を取得する。
     *
     * @return trueの場合表示状態、falseの場合非表示状態
     */
    public final boolean isVisible() {
        return mIsVisible;
    }

    /**
     * Called only from render, and only while the figure is visible.
     */
    abstract void onRender(GraphicContext gc, RenderContext rc);

    abstract boolean isInGeoRect(NTGeoRect rect);

    /**
     * 有効なズームのチェックを行う。
     *
     * @return trueの場合有効、falseの場合無効
     */
    final boolean isValidZoom(float tileZoomLevel) {
        // With no zoom range every level is valid; otherwise the level must be inside the range,
        // e.g. 12.5 passes only if mZoomRange.contains(12.5f) is true.
        if (mZoomRange == null) {
            return true;
        }
        if (!mZoomRange.contains(tileZoomLevel)) {
            return false;
        }
        return true;
    }

    /**
     * フィギュアの作成を行う。
     * 作成処理は別スレッドで行われる。
     */
    void onCreatRequest() {
    }

    /**
     * 図形状態リスナーを設定する。
     *
     * @param listener 設定リスナー
     */
    final void setOnFigureStatusListener(FigureStatusListener listener) {
        // FigureLayer sets itself when the figure is added and null when it is removed.
        mOnFigureStatusListener = listener;
    }

    /**
     * 該当フィギュアをマップノートにレンダリングするか否か。
     *
     * @return trueの場合マップノートにレンダリングする
     */
    public final synchronized boolean isMapNoteOverlay() {
        return mIsMapNoteOverlay;
    }

    /**
     * 更新を行う。
     */
    final void update() {
        // Before the figure is added to a layer, or after it is removed, setters notify nobody.
        if (mOnFigureStatusListener == null) {
            return;
        }
        mOnFigureStatusListener.onChangeStatus();
    }

    /**
     * 廃棄を行う。
     */
    abstract void destroy();

    /**
     * アンロード時に呼ばれる。
     */
    public abstract void onUnload();

    /**
     * フィギュアをレイヤーに追加した際に呼ばれる。
     */
    void onAddedLayer() {}

    /**
     * フィギュアをレイヤーから削除した際に呼ばれる。
     */
    void onRemovedLayer() {}

    /**
     * レイヤーから削除されたフィギュアを描画時に破棄する。
     */
    abstract void dispose(GraphicContext gc);

    /**
     * フィギュアを描画する。
     *
     * @param gc 描画コンテキスト
     * @param rc レンダーコンテキスト
     */
    final void render(GraphicContext gc, RenderContext rc) {
        // Hidden figures skip onRender.
        if (!mIsVisible) {
            return;
        }
        onRender(gc, rc);
    }

}
