/*
 * Builds a rectangular polygon from two geographic corners through the native builder and keeps
 * only the built native geometry.
 */
package app.gl;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3RectPolygonGeometryBuilder;
import com.sysazo.components.map3.render.ndk.mapengine.NativeRectPolygonGeometry;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class RectPolygonGeometry implements PolygonGeometry {
    private final NativeRectPolygonGeometry nativeGeometry;

    public RectPolygonGeometry(NTGeoLocation bottomLeft, NTGeoLocation topRight) {
        Intrinsics.checkNotNullParameter(bottomLeft, "bottomLeft");
        Intrinsics.checkNotNullParameter(topRight, "topRight");
        // The corners are null-checked before the builder sees them; the builder is used once and
        // is not kept.
        this.nativeGeometry = NativeGL3RectPolygonGeometryBuilder.Companion.builder(bottomLeft, topRight).build();
    }

    @NotNull
    @Override
    public NativeRectPolygonGeometry getNative() {
        return nativeGeometry;
    }

    /**
     * Releases the native geometry; GeometryRenderable.destroy reaches this through
     * PolygonGeometry.
     */
    @Override
    public void destroy() {
        this.getNative().destroy();
    }
}
