/*
 * Injection entry point for MapFragment; HiltMapFragment casts its component to this.
 */
package app.mapscreen;

public interface MapInjector {
    void inject(MapFragment fragment);
}
