/*
 * Returns the fully qualified class name of MapViewModel as a fixed string.
 */
package app.mapscreen;

public abstract class MapViewModelName {
    public static String getMapViewModelName() {
        return "biz.sysazo.fleet.mapui.MapViewModel";
    }
}
