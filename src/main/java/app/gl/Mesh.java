/*
 * Groups a mesh's vertex object, its index buffer and its native handle.
 */
package app.gl;

import com.sysazo.components.map3.render.ndk.mapengine.NativeIMesh;

import org.jetbrains.annotations.NotNull;

public interface Mesh {
    @NotNull GraphicObject getVertices();

    @NotNull VertexBuffer getIndices();

    @NotNull NativeIMesh getNative();
}
