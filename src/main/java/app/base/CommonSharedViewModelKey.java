/*
 * Supplies one fixed class-name string, which SharedViewModelFactory passes on.
 */
package app.base;

public abstract class CommonSharedViewModelKey {
    public static String getSharedViewModelName() {
        return "biz.sysazo.fleet.app.TWDCommonSharedViewModel";
    }
}
