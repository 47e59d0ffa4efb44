/*
 * Stand-in for the native map engine (NvShared/NvRenderer), which is not available here: it
 * keeps a handle and the values set on it, and draws nothing.
 */
package com.sysazo.components.map3.render.ndk.mapengine;

public final class NativeGL3Texture2D implements NativeITexture2D {
    private final long instance;

    public NativeGL3Texture2D(long instance) {
        this.instance = instance;
    }

    @Override
    public long getInstance() {
        return instance;
    }
}
