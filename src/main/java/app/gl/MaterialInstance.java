/*
 * Common contract for materials: receive matrices and a mesh, expose a native handle, and draw.
 */
package app.gl;

import app.screen.Mat4;

import com.sysazo.components.map3.render.ndk.mapengine.NativeIMaterialInstance;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MaterialInstance {

    void draw(@NotNull GraphicContext graphicContext);

    @NotNull
    NativeIMaterialInstance getNative();

    /**
     * Any matrix may be null; both unlit materials in this package substitute the identity matrix
     * for a null one.
     */
    void setMatrix(@NotNull GraphicContext graphicContext, @Nullable Mat4 model, @Nullable Mat4 view, @Nullable Mat4 projection);

    void setMesh(@Nullable Mesh mesh);

}
