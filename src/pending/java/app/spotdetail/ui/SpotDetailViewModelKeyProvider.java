package app.spotdetail.ui;

import bq.a_2;

import app.inject2.d_2;

public abstract class SpotDetailViewModelKeyProvider implements a_2 {

    public static String getViewModelKey() {
        // The key is derived from the class name above and cast to String.
        return (String) d_2.d(SpotDetailViewModelName.getViewModelClassName());
    }
}
