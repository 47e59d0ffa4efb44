package datastore;

import pq.r_2;

/**
 * State that holds the exception from a failed read, exposed unchanged by its getter.
 */
final class ReadFailureState extends DataState {
    private final Throwable readException;

    public ReadFailureState(Throwable readException) {
        super(null);
        r_2.g(readException, "readException");
        this.readException = readException;
    }

    public final Throwable getReadException() {
        return this.readException;
    }
}
