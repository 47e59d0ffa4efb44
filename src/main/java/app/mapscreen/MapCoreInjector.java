/*
 * Injection entry point for TrafficMapFragment; HiltFragment casts its component to this.
 */
package app.mapscreen;

public interface MapCoreInjector {
    void inject(TrafficMapFragment fragment);
}
