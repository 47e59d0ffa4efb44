/*
 * Returns a fixed, fully qualified view model class name as a string.
 */
package app.spotdetail.pager;

public abstract class SpotDetailPagerNames {

    public static String getViewModelClassName() {
        return "biz.sysazo.fleet.app.spotdetail.pager.MapSpotDetailPagerViewModel";
    }
}
