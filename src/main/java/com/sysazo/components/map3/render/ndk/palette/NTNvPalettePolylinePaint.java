package com.sysazo.components.map3.render.ndk.palette;

import com.sysazo.components.map3.render.ndk.NvStandIn;

/**
 * A palette's line paint at one index: an inner line and an optional outer line, each with a
 * colour and a width, read from the native paint.
 */
public class NTNvPalettePolylinePaint {

    private final long mInstance;

    public NTNvPalettePolylinePaint(long instance) {
        mInstance = instance;
    }

    public boolean hasInPaint() {
        return ndkHasInPaint(mInstance);
    }

    public boolean hasOutPaint() {
        return ndkHasOutPaint(mInstance);
    }

    public int getInColor() {
        return ndkGetInColor(mInstance);
    }

    public int getInWidth() {
        return ndkGetInWidth(mInstance);
    }

    public int getOutWidth() {
        return ndkGetOutWidth(mInstance);
    }

    public long getNative() {
        return mInstance;
    }

    private boolean ndkHasInPaint(long instance) { return NvStandIn.success(); }
    private boolean ndkHasOutPaint(long instance) { return NvStandIn.success(); }
    private int ndkGetInColor(long instance) { return NvStandIn.zero(); }
    private int ndkGetInWidth(long instance) { return NvStandIn.zero(); }
    private int ndkGetOutWidth(long instance) { return NvStandIn.zero(); }
}
