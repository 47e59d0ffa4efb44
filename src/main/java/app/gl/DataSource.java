/*
 * Gives access to the native data source that PolygonRenderHost.setDataSource hands to its
 * renderer.
 */
package app.gl;

import com.sysazo.components.map3.render.ndk.mapengine.NativeIDataSource;

import org.jetbrains.annotations.NotNull;

public interface DataSource {
    @NotNull
    NativeIDataSource getNative();
}
