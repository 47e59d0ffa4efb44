package com.sysazo.components.map3.render.ndk.palette;

/**
 * A palette's Icon paint at one index, held by its native handle.
 */
public class NTNvPaletteIconPaint {

    private final long mInstance;

    public NTNvPaletteIconPaint(long instance) {
        mInstance = instance;
    }

    public long getNative() {
        return mInstance;
    }
}
