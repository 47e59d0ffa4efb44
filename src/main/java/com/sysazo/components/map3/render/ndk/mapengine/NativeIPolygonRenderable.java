/*
 * Marker type for polygon renderables; it adds no members.
 */
package com.sysazo.components.map3.render.ndk.mapengine;

public interface NativeIPolygonRenderable extends NativeIRenderable {
}
