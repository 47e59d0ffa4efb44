package com.sysazo.components.map3.render.ndk.mapengine;

/**
 * Handle to a native vertex buffer.
 */
public interface NativeIVertexBuffer {
    long getInstance();
}
