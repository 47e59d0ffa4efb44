package app.zalviren;

import bq.a_2;

import app.inject2.d_2;

/**
 * resolve passes the ZalviRenPoiListKey name to d_2.d and casts the result to String.
 */
public abstract class ZalviRenPoiListProvider implements a_2 {
    public static String resolve() {
        return (String) d_2.d(ZalviRenPoiListKey.getClassName());
    }
}
