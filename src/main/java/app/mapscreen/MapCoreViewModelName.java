/*
 * Returns the fully qualified class name of MapCoreViewModel as a fixed string.
 */
package app.mapscreen;

public abstract class MapCoreViewModelName {
    public static String getMapCoreViewModelName() {
        return "biz.sysazo.fleet.mapui.MapCoreViewModel";
    }
}
