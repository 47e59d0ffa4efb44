/*
 * Supplies the fully qualified view model class name that NormalMapViewModelProvider returns.
 */
package app.normalmap2;

public abstract class NormalMapViewModelKey {
    public static String getClassName() {
        return "biz.sysazo.fleet.app.normalmap.ui.fragment.NormalMapViewModel";
    }
}
