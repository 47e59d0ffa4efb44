/*
 * Store state that records the Throwable from a failed read; a null exception is rejected at
 * construction.
 */
package datastore;

import kotlin.jvm.internal.Intrinsics;

final class ReadFailureState extends DataState {
    private final Throwable readException;

    public ReadFailureState(Throwable readException) {
        super(null);
        Intrinsics.checkNotNullParameter(readException, "readException");
        this.readException = readException;
    }

    public final Throwable getReadException() {
        return this.readException;
    }
}
