/*
 * Supplies a fully qualified ViewModel class name as a fixed string literal.
 */
package app.normalmap.dialog;

public abstract class SelectMapLayerViewModelName {
    public static String getClassName() {
        return "biz.sysazo.fleet.app.normalmap.ui.fragment.dialog.SelectMapLayerViewModel";
    }
}
