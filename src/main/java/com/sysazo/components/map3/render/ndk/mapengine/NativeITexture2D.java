package com.sysazo.components.map3.render.ndk.mapengine;

/**
 * Handle to a native 2D texture.
 */
public interface NativeITexture2D {
    long getInstance();
}
