package app.spotdetail.pager;

import bq.a_2;

public abstract class SpotDetailPagerClassResolver implements a_2 {
    /**
     * Returns whatever zp.d_2.d produces from the view model class name.
     */
    public static String resolveViewModelClass() {
        return zp.d_2.d(SpotDetailPagerNames.getViewModelClassName());
    }
}
