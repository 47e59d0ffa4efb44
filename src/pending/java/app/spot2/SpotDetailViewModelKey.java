package app.spot2;

import app.inject2.d_2;

public abstract class SpotDetailViewModelKey implements bq.a_2 {
    /**
     * Key built from the spot detail list view model class name.
     */
    public static String getKey() {
        return (String) d_2.d(SpotDetailListViewModelName.viewModelClassName());
    }
}
