package datastore;

import app.callbacks.Binary;

import gq.d_2;

public interface DataUpdate {
    /**
     * Applies the given Binary callback. The result comes back as an untyped Object.
     */
    Object apply(Binary binary,
                 d_2 $completion);
}
