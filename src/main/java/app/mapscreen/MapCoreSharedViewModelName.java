/*
 * Returns the fully qualified class name of MapCoreSharedViewModel as a fixed string.
 */
package app.mapscreen;

public abstract class MapCoreSharedViewModelName {
    public static String getMapCoreSharedViewModelName() {
        return "biz.sysazo.fleet.mapui.MapCoreSharedViewModel";
    }
}
