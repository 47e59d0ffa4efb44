package com.sysazo.components.map3.render.ndk.palette;

/**
 * A palette's Mark paint at one index, held by its native handle.
 */
public class NTNvPaletteMarkPaint {

    private final long mInstance;

    public NTNvPaletteMarkPaint(long instance) {
        mInstance = instance;
    }

    public long getNative() {
        return mInstance;
    }
}
