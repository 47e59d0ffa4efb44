package com.sysazo.components.map3.render.ndk;

/**
 * A source of mesh data that the native renderers read through its handle.
 */
public interface INTNvMeshLoader {
    long getNative();
}
