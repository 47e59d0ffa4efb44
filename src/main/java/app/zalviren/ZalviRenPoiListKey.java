package app.zalviren;

/**
 * Holds the class name string that ZalviRenPoiListProvider passes to d_2.d.
 */
public abstract class ZalviRenPoiListKey {
    public static String getClassName() {
        return "biz.sysazo.fleet.app.search.result.poi.ZalviRenPoiListViewModel";
    }
}
