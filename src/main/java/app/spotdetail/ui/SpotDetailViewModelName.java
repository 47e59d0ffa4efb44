/*
 * Supplies the fully qualified view model class name that SpotDetailViewModelKeyProvider returns
 * as its key.
 */
package app.spotdetail.ui;

public abstract class SpotDetailViewModelName {

    public static String getViewModelClassName() {
        return "biz.sysazo.fleet.app.spotdetail.content.MapSpotDetailContentViewModel";
    }
}
