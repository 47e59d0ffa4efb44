package com.sysazo.components.map3.render.ndk.palette;

import android.graphics.Bitmap;

/**
 * The palette's symbols or marks joined into one native image, held by its native handle.
 */
public class NTNvConcatImage {

    private final long mInstance;

    public NTNvConcatImage(long instance) {
        mInstance = instance;
    }

    public long getNative() {
        return mInstance;
    }

    /** The joined image; the native engine draws it, so without the engine there is none. */
    public Bitmap getBitmap() {
        return null;
    }
}
