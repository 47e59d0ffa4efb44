package datastore;

import java.io.IOException;

import pq.r_2;

public final class DataStoreException extends IOException {
    public DataStoreException(String message, Throwable cause) {
        super(message, cause);
        r_2.g(message, "message");
    }

    /**
     * When bit 2 of mask is set, the given cause is dropped and null is passed instead.
     */
    public DataStoreException(String message, Throwable cause, int mask, pq.j_2 defaultConstructorMarker) {
        this(message, (mask & 2) != 0 ? null : cause);
    }
}
