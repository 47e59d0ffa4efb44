package app.codescan3;

public abstract class CustomFieldViewModelKey {
    /**
     * Fixed key under which this view model is looked up.
     */
    public static String viewModelKey() {
        return "biz.sysazo.fleet.app.customfield.CustomFieldViewModel";
    }
}
