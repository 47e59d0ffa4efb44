/*
 * Holds the fully qualified ViewModel class name as a constant string.
 */
package app.peltaria.more;

public abstract class ViewModelClassNames {
    public static String getViewModelClassName() {
        return "biz.sysazo.fleet.app.search.history.more.PeltaRiaHistoryMoreViewModel";
    }
}
