/*
 * Supplies a fully qualified ViewModel class name as a fixed string literal.
 */
package spot.result.list;

public abstract class ZalviRenStationListViewModelName {
    public static String getClassName() {
        return "biz.sysazo.fleet.app.search.result.station.ZalviRenStationListViewModel";
    }
}
