/*
 * Pairs one polygon geometry with one material instance and builds a native renderable from their
 * native handles once, at construction; all three references are final. Teardown needs the graphic
 * context because the native renderable is released against that context's native handle.
 */
package app.gl;

import com.sysazo.components.map3.render.ndk.mapengine.NativePolygonRenderable;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class GeometryRenderable implements Renderable {
    private final PolygonGeometry geometry;
    private final MaterialInstance materialInstance;

    private final NativePolygonRenderable renderable;

    @NotNull
    public PolygonGeometry getGeometry() {
        return this.geometry;
    }

    @NotNull
    public MaterialInstance getMaterialInstance() {
        return this.materialInstance;
    }

    /**
     * Both arguments are null-checked before the native renderable is created, so a null never
     * reaches the native constructor.
     */
    public GeometryRenderable(@NotNull PolygonGeometry geometry,
                              @NotNull MaterialInstance materialInstance) {
        Intrinsics.checkNotNullParameter(geometry, "geometry");
        Intrinsics.checkNotNullParameter(materialInstance, "materialInstance");
        this.geometry = geometry;
        this.materialInstance = materialInstance;
        this.renderable = new NativePolygonRenderable(this.getGeometry().getNative(), this.getMaterialInstance().getNative());
    }

    @NotNull
    @Override
    public NativePolygonRenderable getNative() {
        return this.renderable;
    }

    /**
     * Releases the geometry first and then the native renderable; the material instance is not
     * touched here.
     */
    public void destroy(@NotNull GraphicContext graphicContext) {
        Intrinsics.checkNotNullParameter(graphicContext, "graphicContext");
        getGeometry().destroy();
        getNative().destroy(graphicContext.getNative());
    }
}
