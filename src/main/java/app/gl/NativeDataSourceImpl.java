/*
 * Owns one native data source, created together with this object. Each call forwards to it, and a
 * renderable is registered under its name through its native handle.
 */
package app.gl;

import com.sysazo.components.map3.render.ndk.mapengine.NativeDataSource;

public final class NativeDataSourceImpl implements DataSource {

    private final NativeDataSource nativeSource = new NativeDataSource();

    @Override
    public NativeDataSource getNative() {
        return nativeSource;
    }

    public void addRenderable(String name, Renderable renderable) {
        getNative().addRenderable(name, renderable.getNative());
    }

    public void clear() {
        getNative().clear();
    }

    public void destroy() {
        getNative().destroy();
    }
}
