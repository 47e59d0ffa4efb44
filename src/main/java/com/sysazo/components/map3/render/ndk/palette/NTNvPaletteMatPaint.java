package com.sysazo.components.map3.render.ndk.palette;

import android.graphics.Canvas;

import com.sysazo.components.map3.render.ndk.NvStandIn;

/**
 * A palette's mat (the plate under a label) at one index, drawn by the native paint.
 */
public class NTNvPaletteMatPaint {

    private final long mInstance;

    public NTNvPaletteMatPaint(long instance) {
        mInstance = instance;
    }

    public int getPadding() {
        return ndkGetPadding(mInstance);
    }

    public void draw(Canvas canvas, int left, int top, int right, int bottom) {
        ndkDraw(mInstance, canvas, left, top, right, bottom);
    }

    public long getNative() {
        return mInstance;
    }

    private int ndkGetPadding(long instance) { return NvStandIn.zero(); }
    private void ndkDraw(long instance, Canvas canvas, int left, int top, int right, int bottom) { NvStandIn.call(); }
}
