/*
 * Store state that holds the Throwable that ended it, checked for null at construction and exposed
 * read-only.
 */
package datastore;

import kotlin.jvm.internal.Intrinsics;

final class FinalState extends DataState {
    private final Throwable finalException;

    public FinalState(Throwable finalException) {
        // Passing null selects the marker constructor, the only DataState constructor a subclass
        // can call.
        super(null);
        Intrinsics.checkNotNullParameter(finalException, "finalException");
        this.finalException = finalException;
    }

    public final Throwable getFinalException() {
        return this.finalException;
    }
}
