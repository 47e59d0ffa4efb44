package com.sysazo.components.map3.render.ndk.palette;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Typeface;

import com.sysazo.components.map3.render.ndk.NvStandIn;

/**
 * A palette's text paint at one index: where text is anchored (origin), its offset, its measured
 * size, and the drawing itself, done by the native paint.
 */
public class NTNvPaletteAnnotationPaint {

    private final long mInstance;
    private final float mAnchor;
    private final Typeface mTypeface;
    private final float mOutlineWidth;

    public NTNvPaletteAnnotationPaint(long instance) {
        this(instance, 0f, null, 0f);
    }

    public NTNvPaletteAnnotationPaint(long instance, float anchor, Typeface typeface) {
        this(instance, anchor, typeface, 0f);
    }

    /** The anchor, typeface and outline width are the Java side's; the native paint keeps the rest. */
    public NTNvPaletteAnnotationPaint(long instance, float anchor, Typeface typeface, float outlineWidth) {
        mInstance = instance;
        mAnchor = anchor;
        mTypeface = typeface;
        mOutlineWidth = outlineWidth;
    }

    public boolean isValid() {
        return mInstance != 0;
    }

    public int getOrigin() {
        return ndkGetOrigin(mInstance);
    }

    public PointF getOffset() {
        return new PointF(ndkGetOffsetX(mInstance), ndkGetOffsetY(mInstance));
    }

    public float getDrawWidth(String text) {
        return ndkGetDrawWidth(mInstance, text);
    }

    public float getDrawHeight(String text) {
        return ndkGetDrawHeight(mInstance, text);
    }

    public void drawText(Canvas canvas, String text, float x, float y) {
        ndkDrawText(mInstance, canvas, text, x, y);
    }

    public long getNative() {
        return mInstance;
    }

    private int ndkGetOrigin(long instance) { return NvStandIn.zero(); }
    private float ndkGetOffsetX(long instance) { return NvStandIn.zero(); }
    private float ndkGetOffsetY(long instance) { return NvStandIn.zero(); }
    private float ndkGetDrawWidth(long instance, String text) { return NvStandIn.zero(); }
    private float ndkGetDrawHeight(long instance, String text) { return NvStandIn.zero(); }
    private void ndkDrawText(long instance, Canvas canvas, String text, float x, float y) { NvStandIn.call(); }
}
