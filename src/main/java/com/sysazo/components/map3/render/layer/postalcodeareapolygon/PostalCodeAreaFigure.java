/*
 * Defines the base drawable figure for the postal-code layer. It holds visibility, priority, an
 * optional zoom range and a draw state. render checks visibility and then passes the work to the
 * subclass's onRender. The zoom-range, priority and visibility setters each store their value and
 * then call update().
 */
package com.sysazo.components.map3.render.layer.postalcodeareapolygon;

import android.content.Context;

import app.gl.GraphicContext;

import app.geo.ZoomRange;

import app.map.render.RenderContext;

public abstract class PostalCodeAreaFigure {
    protected Context mContext;
    private ZoomRange mZoomRange;
    private int mPriority = 0;
    /**
     * Starts as true in the constructor, so a new figure is drawn until setVisible(false) is
     * called.
     */
    private boolean mIsVisible;
    private boolean mIsMapNoteOverlay;

    private FigureStatusListener mOnFigureStatusListener;
    /**
     * The layer only renders figures whose state is READY, so this field decides whether a figure
     * is drawn in a frame at all.
     */
    protected DrawState mFigureState;

    /* package */ interface FigureStatusListener {
    }

    /* package */ enum DrawState {
        REQUEST,
        READY
    }

    public PostalCodeAreaFigure(Context context, boolean isMapNoteOverlay) {
        mContext = context;
        mIsVisible = true;
        mIsMapNoteOverlay = isMapNoteOverlay;
        // Figures start READY, so the layer draws them in the first frame without waiting for any
        // request step.
        mFigureState = DrawState.READY;
    }

    final void setOnFigureStatusListener(FigureStatusListener listener) {

    }

    /**
     * Visibility is checked here, before onRender, so subclasses never need their own hidden-state
     * check.
     */
    final void render(GraphicContext gc, RenderContext rc) {
        if (!mIsVisible) {
            return;
        }

        onRender(gc, rc);
    }

    final boolean isValidZoom(float zoom) {
        // A null range means no zoom restriction, so every zoom level counts as valid.
        if (mZoomRange == null) {
            return true;
        }
        ZoomRange zoomRangeDuplicate = mZoomRange;
        if (zoomRangeDuplicate.isInRange(zoom)) {
            return true;
        }
        return false;
    }

    abstract void onRender(GraphicContext gc, RenderContext rc);

    void onCreatRequest() {

    }

    void onAddedLayer() {

    }

    void onRemovedLayer() {

    }

    abstract void destroy();

    public abstract void onUnload();

    public final synchronized boolean isMapNoteOverlay() {
        return mIsMapNoteOverlay;
    }

    public final void setZoomRange(ZoomRange zoomRange) {
        this.mZoomRange = zoomRange;
        update();
    }

    public final ZoomRange getZoomRange() {
        return mZoomRange;
    }

    public final int getPriority() {
        return mPriority;
    }

    public final void setPriority(int priority) {
        mPriority = priority;
        update();
    }

    final void update() {

    }

    public final synchronized void setVisible(boolean isVisible) {
        mIsVisible = isVisible;
        update();
    }

    public final boolean isVisible() {
        return mIsVisible;
    }

    DrawState getFigureDrawState() {
        return mFigureState;
    }
}
