/*
 * Supplies a fixed, fully qualified ViewModel class name, which SpotDetailViewModelResolver checks
 * for null and returns.
 */
package app.fragment2;

public abstract class SpotDetailViewModelClassName {
    public static String getViewModelClassName() {
        return "biz.sysazo.fleet.app.spotdetail.singlepage.MapSpotDetailSinglePageViewModel";
    }
}
