/*
 * Supplies the fully qualified key string for the code scan result list view model.
 */
package app.codescan3;

public abstract class CodeScanResultListViewModelKey {
    public static String viewModelKey() {
        return "biz.sysazo.fleet.app.customfield.CodeScanResultListViewModel";
    }
}
