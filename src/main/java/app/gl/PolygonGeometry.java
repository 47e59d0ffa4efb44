/*
 * Geometry that can be destroyed and that exposes its native polygon geometry, as
 * RectPolygonGeometry does.
 */
package app.gl;

import com.sysazo.components.map3.render.ndk.mapengine.NativeIPolygonGeometry;

import org.jetbrains.annotations.NotNull;

public interface PolygonGeometry extends Destroyable {
    @NotNull
    NativeIPolygonGeometry getNative();
}
