/*
 * Supplies the fully qualified key string for the custom field code scan view model.
 */
package app.codescan3;

public abstract class CodeScanCustomFieldViewModelKey {
    public static String viewModelKey() {
        return "biz.sysazo.fleet.app.customfield.CodeScanCustomFieldViewModel";
    }
}
