/*
 * Returns a constant fully qualified view-model class name string.
 */
package zalviren;

public abstract class ZalviRenVisitListViewModelClassName {
    public static String viewModelName() {
        return "biz.sysazo.fleet.app.search.result.visit.ZalviRenVisitListViewModel";
    }
}
