package com.sysazo.components.map3.render.manager.palette.type;

/**
 * How one kind of polygon is painted over the palette: shown or hidden, its colour, and its edge
 * colour and width.
 */
public class NTPalettePolygonPaint {

    private final boolean mVisible;
    private final int mColor;
    private final int mEdgeColor;
    private final float mEdgeWidth;

    public NTPalettePolygonPaint(boolean visible, int color, int edgeColor, float edgeWidth) {
        mVisible = visible;
        mColor = color;
        mEdgeColor = edgeColor;
        mEdgeWidth = edgeWidth;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public int getColor() {
        return mColor;
    }

    public int getEdgeColor() {
        return mEdgeColor;
    }

    public float getEdgeWidth() {
        return mEdgeWidth;
    }
}
