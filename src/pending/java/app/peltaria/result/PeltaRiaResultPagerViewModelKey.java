package app.peltaria.result;

import bq.a_2;

import app.inject2.d_2;

public abstract class PeltaRiaResultPagerViewModelKey implements a_2 {
    /**
     * The key comes from the class name string, and the cast expects a String back.
     */
    public static String viewModelKey() {
        return (String) d_2.d(PeltaRiaResultPagerViewModelName.viewModelClassName());
    }
}
