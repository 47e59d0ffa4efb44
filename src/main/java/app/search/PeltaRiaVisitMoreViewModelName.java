package app.search;

/**
 * Provide a way to get fully-qualified view-model classname
 */
public abstract class PeltaRiaVisitMoreViewModelName {
    /**
     * Fully-qualified class name used as this view model's key.
     */
    public static String getViewModelName() {
        return "biz.sysazo.fleet.app.search.schedule.more.PeltaRiaVisitMoreViewModel";
    }
}
