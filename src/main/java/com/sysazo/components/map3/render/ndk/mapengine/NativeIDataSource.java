/*
 * Contract for a handle-backed set of renderables keyed by tile name.
 */
package com.sysazo.components.map3.render.ndk.mapengine;

public interface NativeIDataSource {

    long getInstance();

    void clear();

    void addRenderable(String tileName, NativeIRenderable renderable);

    void destroy();

    void removeRenderable(String tileName);

    boolean hasRenderable(String tileName);
}
