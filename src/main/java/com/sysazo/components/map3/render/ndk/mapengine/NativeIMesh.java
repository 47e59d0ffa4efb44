package com.sysazo.components.map3.render.ndk.mapengine;

/**
 * Handle to a native mesh.
 */
public interface NativeIMesh {
    long getInstance();
}
