/*
 * Anything that can hand a native renderable to the engine, such as GeometryRenderable.
 */
package app.gl;

import com.sysazo.components.map3.render.ndk.mapengine.NativeIRenderable;

import org.jetbrains.annotations.NotNull;

public interface Renderable {
    @NotNull NativeIRenderable getNative();
}
