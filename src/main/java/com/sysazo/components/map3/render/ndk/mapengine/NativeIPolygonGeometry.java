package com.sysazo.components.map3.render.ndk.mapengine;

/**
 * Handle to a native polygon geometry.
 */
public interface NativeIPolygonGeometry {
    long getInstance();

    void destroy();
}
