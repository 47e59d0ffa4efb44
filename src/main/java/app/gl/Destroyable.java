/*
 * Single release hook; PolygonGeometry extends it so that geometries can free their native
 * resources.
 */
package app.gl;

public interface Destroyable {
    void destroy();
}
