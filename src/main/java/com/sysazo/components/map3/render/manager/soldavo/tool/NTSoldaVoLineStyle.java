package com.sysazo.components.map3.render.manager.soldavo.tool;

import android.graphics.Color;

import app.map.render.MapGLContext;

/**
 * How a regulated road link is stroked: an inner line and an outline on both sides of it, with
 * widths in pixels for the screen's density.
 */
public class NTSoldaVoLineStyle {

    private static final float IN_LINE_WIDTH_DP = 4.0f;
    private static final float OUT_LINE_WIDTH_DP = 1.0f;

    private final int inColor = Color.rgb(0xE6, 0x3C, 0x3C);
    private final int outColor = Color.WHITE;
    private final float inLineWidth;
    private final float outLineWidth;

    public NTSoldaVoLineStyle(MapGLContext mapGLContext) {
        float density = mapGLContext.getResources().getDisplayMetrics().density;
        inLineWidth = IN_LINE_WIDTH_DP * density;
        outLineWidth = OUT_LINE_WIDTH_DP * density;
    }

    public int getInColor() {
        return inColor;
    }

    public int getOutColor() {
        return outColor;
    }

    public float getInLineWidth() {
        return inLineWidth;
    }

    public float getOutLineWidth() {
        return outLineWidth;
    }
}
