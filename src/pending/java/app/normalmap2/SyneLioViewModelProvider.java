package app.normalmap2;

import bq.a_2;

import app.inject2.d_2;

/**
 * resolve passes the SyneLioViewModelKey name to d_2.d and casts the result to String.
 */
public abstract class SyneLioViewModelProvider implements a_2 {
    public static String resolve() {
        return (String) d_2.d(SyneLioViewModelKey.getClassName());
    }
}
