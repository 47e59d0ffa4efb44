/*
 * Supplies the fully qualified class name of a view model as a string.
 */
package app.peltaria;

public abstract class RoutePeltaRiaTopViewModelName {

    public static String getClassName() {
        return "biz.sysazo.fleet.app.search.RoutePeltaRiaTopViewModel";
    }
}
