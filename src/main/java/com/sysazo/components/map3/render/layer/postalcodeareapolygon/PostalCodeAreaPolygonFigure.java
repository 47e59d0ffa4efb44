/*
 * Draws the GL polygon held in mNvGlPolygon. Fill color, line color and line width are kept in
 * fields and pushed to the polygon whenever one exists. Rendering, the setters and
 * destroyGLPolygon all synchronize on the figure, so a style change never interleaves with a draw
 * or with the polygon being released. Once destroyed, the polygon and its geo bounds are both
 * null, so rendering is skipped and isInGeoRect returns false.
 */
package com.sysazo.components.map3.render.layer.postalcodeareapolygon;

import android.content.Context;
import android.graphics.Color;

import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.ndk.gl.polygon.NTNvGLPolygon;

import app.gl.GraphicContext;

import app.map.render.MapState;
import app.map.render.RenderContext;

public abstract class PostalCodeAreaPolygonFigure extends PostalCodeAreaFigure {
    /**
     * The default fill has alpha 0x40, which makes it translucent; the outline uses the same hue
     * at full alpha.
     */
    private final static int DEFAUL_CENTER_COLOR = Color.argb(0x40, 0xff, 0x00, 0x40);
    private final static int DEFAUL_OUTSIDE_OLOR = Color.argb(0xff, 0xff, 0x00, 0x40);
    protected int mColor = DEFAUL_CENTER_COLOR;
    protected int mLineColor = DEFAUL_OUTSIDE_OLOR;
    /**
     * Line width starts at 0 until setLineWidth is called.
     */
    protected float mLineWidth = 0;
    protected NTGeoRect mGeoRect;
    protected NTNvGLPolygon mNvGlPolygon;

    public PostalCodeAreaPolygonFigure(Context context, boolean isMapNoteOverlay) {
        super(context, isMapNoteOverlay);
    }

    /**
     * データをGLから削除する。
     */
    protected synchronized void destroyGLPolygon() {
        if (mNvGlPolygon != null) {
            mNvGlPolygon.destroy();
            mNvGlPolygon = null;
            // The bounds are cleared together with the polygon, so bounds checks no longer match a
            // figure that has nothing to draw.
            mGeoRect = null;
        }
    }

    @Override
    synchronized void onRender(GraphicContext gc, RenderContext rc) {
        // Without a polygon there is nothing to draw, and the frame skips this figure.
        if (mNvGlPolygon == null) {
            return;
        }
        MapState mapState = rc.getMapState();

        mNvGlPolygon.render(gc, mapState);
    }

    @Override
    void destroy() {
        destroyGLPolygon();
    }

    /**
     * 色を設定する。
     */
    public synchronized void setColor(int color) {
        // The field keeps the new value whether or not a polygon exists; only an existing polygon
        // is updated immediately.
        mColor = color;
        if (mNvGlPolygon != null) {
            mNvGlPolygon.setColor(mColor);
        }
        update();
    }

    public synchronized void setLineColor(int lineColor) {
        mLineColor = lineColor;
        if (mNvGlPolygon != null) {
            mNvGlPolygon.setLineColor(mLineColor);
        }
        update();
    }

    public synchronized void setLineWidth(float width) {
        mLineWidth = width;
        if (mNvGlPolygon != null) {
            mNvGlPolygon.setLineWidth(mLineWidth);
        }
        update();
    }

    public int getColor() {
        return mColor;
    }

    public int getLineColor() {
        return mLineColor;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    /**
     * Geoの重なり領域があるかどうか判断
     */
    /* package */ boolean isInGeoRect(NTGeoRect geoRect) {
        // Null bounds give false, so a figure without bounds never counts as overlapping a query
        // rectangle.
        if (mGeoRect == null) {
            return false;
        }

        return mGeoRect.intersects(geoRect);
    }

    public NTGeoRect getGeoRect() {
        return mGeoRect;
    }

    void dispose(GraphicContext gc) {
    }

    public void onUnload() {

    }
}
