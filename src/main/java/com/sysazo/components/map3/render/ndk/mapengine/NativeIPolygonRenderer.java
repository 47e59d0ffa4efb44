package com.sysazo.components.map3.render.ndk.mapengine;

/**
 * Handle to a native renderer of polygon renderables.
 */
public interface NativeIPolygonRenderer extends NativeIRenderer {
}
