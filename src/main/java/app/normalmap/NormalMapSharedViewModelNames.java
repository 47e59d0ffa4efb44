/*
 * Supplies the shared map view model's fully qualified class name.
 */
package app.normalmap;

public abstract  class NormalMapSharedViewModelNames {
    public static String getViewModelClassName() {
        return "biz.sysazo.fleet.app.normalmap.ui.activity" +
                ".NormalMapSharedViewModel";
    }
}
