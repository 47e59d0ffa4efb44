/*
 * Returns the spot detail list view model's fully qualified class name.
 */
package app.spot2;

public abstract class SpotDetailListViewModelName {
    public static String viewModelClassName() {
        return "biz.sysazo.fleet.app.spotdetail.list.SpotDetailListViewModel";
    }
}
