/*
 * Base for figures drawn as a native GL polygon. Fill color, outline color and line width are kept
 * in fields and pushed to the polygon whenever it exists, and each change triggers a redraw
 * through update. Subclasses build mNvGlPolygon and mGeoRect; until both exist nothing is drawn
 * and the layer treats the figure as out of view.
 */
package com.sysazo.components.map3.render.layer.figure;

import android.content.Context;
import android.graphics.Color;

import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.ndk.gl.polygon.NTNvGLPolygon;

import app.gl.GraphicContext;

import app.map.render.RenderContext;

public abstract class PolygonFigure extends FigureBase {

    protected NTGeoRect mGeoRect;
    /**
     * Default fill is a color at alpha 64 of 255, so it is translucent; the outline default is the
     * same color fully opaque.
     */
    private static final int DEFAUL_CENTER_COLOR = Color.argb(64, 255, 0, 64);
    private static final int DEFAUL_OUTSIDE_OLOR = Color.argb(255, 255, 0, 64);
    protected NTNvGLPolygon mNvGlPolygon;

    protected int mColor = DEFAUL_CENTER_COLOR;
    protected int mLineColor = DEFAUL_OUTSIDE_OLOR;
    /**
     * Line width starts at 0.
     */
    protected float mLineWidth = 0f;

    public PolygonFigure(Context context, boolean isMapNote) {
        super(context, isMapNote);
    }

    /**
     * 塗りつぶし色を設定する。
     *
     * @param color 塗りつぶし色
     */
    public synchronized void setColor(int color) {
        // The value is stored even when no polygon exists yet; an existing polygon gets it at
        // once.
        mColor = color;

        if (mNvGlPolygon != null) {
            mNvGlPolygon.setColor(color);
        }
        update();
    }

    /**
     * 塗りつぶし色を取得する。
     *
     * @return 塗りつぶし色
     */
    public int getColor() {
        return mColor;
    }

    /**
     * アウトライン色を設定する。
     *
     * @param lineColor アウトライン色
     */
    public synchronized void setLineColor(int lineColor) {
        mLineColor = lineColor;

        if (mNvGlPolygon != null) {
            mNvGlPolygon.setLineColor(lineColor);
        }
        update();
    }

    /**
     * アウトライン色を取得する。
     *
     * @return アウトライン色
     */
    public int getLineColor() {
        return mLineColor;
    }

    /**
     * 線幅の設定を行う。
     *
     * @param width 線幅
     */
    public synchronized void setLineWidth(float width) {
        mLineWidth = width;

        if (mNvGlPolygon != null) {
            mNvGlPolygon.setLineWidth(width);
        }
        update();
    }

    /**
     * 線幅を取得する。
     *
     * @return 線幅
     */
    public float getLineWidth() {
        return mLineWidth;
    }

    public NTGeoRect getGeoRect() {
        return mGeoRect;
    }

    @Override
    synchronized void onRender(GraphicContext gc, RenderContext rc) {
        // Nothing is drawn until a subclass has created the polygon.
        if (mNvGlPolygon == null) {
            return;
        }
        mNvGlPolygon.render(gc, rc.getMapState());
    }

    @Override
    public void onUnload() {
    }

    protected synchronized void destroyGLPolygon() {
        // Clearing mGeoRect too makes isInGeoRect return false afterwards, so the layer skips the
        // figure.
        if (mNvGlPolygon != null) {
            mNvGlPolygon.destroy();
            mNvGlPolygon = null;
            mGeoRect = null;
        }
    }

    /**
     * Nothing is released here; the native polygon is freed only through destroy and
     * destroyGLPolygon.
     */
    @Override
    void dispose(GraphicContext gc) {
    }

    @Override
    boolean isInGeoRect(NTGeoRect rect) {
        // FigureLayer tests the rect before it checks the REQUEST state, so a polygon with no rect
        // is neither drawn nor sent for creation.
        if (mGeoRect == null) {
            return false;
        }
        return mGeoRect.intersects(rect);
    }

    @Override
    void destroy() {
        // Frees the native polygon under the same lock as the setters and onRender.
        destroyGLPolygon();
    }
}
