package com.sysazo.components.map3.render.ndk.palette;

import com.sysazo.components.map3.render.ndk.NvStandIn;

/**
 * A polygon paint held by its native handle: one the palette gives, or one made on the Java side
 * (colour and edge) and handed to the native palette.
 */
public class NTNvPalettePolygonPaint {

    private final long mInstance;

    static {
        NvStandIn.loadLibrary("NvShared");
        NvStandIn.loadLibrary("NvRenderer");
    }

    public NTNvPalettePolygonPaint() {
        mInstance = ndkCreate();
    }

    public NTNvPalettePolygonPaint(long instance) {
        mInstance = instance;
    }

    public void setPolygonColor(int color) {
        ndkSetPolygonColor(mInstance, color);
    }

    public void setPolygonEdge(int color, float width) {
        ndkSetPolygonEdge(mInstance, color, width);
    }

    public long getNative() {
        return mInstance;
    }

    private long ndkCreate() { return NvStandIn.handle(); }
    private void ndkSetPolygonColor(long instance, int color) { NvStandIn.call(); }
    private void ndkSetPolygonEdge(long instance, int color, float width) { NvStandIn.call(); }
}
