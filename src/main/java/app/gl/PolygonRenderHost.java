/*
 * Owns one native polygon renderer, which is created with the host and released by destroy. Every
 * method forwards to that renderer: setDataSource hands over the data source's native handle, and
 * draw passes the graphic context's native handle together with the camera.
 */
package app.gl;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.mapengine.NativePolygonRenderer;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class PolygonRenderHost {
    @NotNull
    private final NativePolygonRenderer renderer;

    @NotNull
    public NativePolygonRenderer getRenderer() {
        return this.renderer;
    }

    public PolygonRenderHost() {
        this.renderer = new NativePolygonRenderer();
    }

    /**
     * Returns the native renderer's boolean result unchanged; both arguments are null-checked
     * first, so a null throws before any native call.
     */
    public boolean draw(@NotNull GraphicContext graphicContext, @NotNull NTNvProjectionCamera projectionCamera) {
        Intrinsics.checkNotNullParameter(graphicContext, "graphicContext");
        Intrinsics.checkNotNullParameter(projectionCamera, "projectionCamera");

        return getRenderer().draw(graphicContext.getNative(), projectionCamera);
    }

    public void setDataSource(@NotNull DataSource dataSource) {
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        getRenderer().setDataSource(dataSource.getNative());
    }

    public void destroy() {
        getRenderer().destroy();
    }
}
