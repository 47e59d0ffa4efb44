package com.sysazo.components.map3.render.ndk.mapengine;

/**
 * Handle to the native graphic context the renderers draw with.
 */
public interface NativeGraphicContext {
    long getInstance();
}
