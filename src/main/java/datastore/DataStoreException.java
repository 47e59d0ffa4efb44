/*
 * IOException for store failures, with a message that must not be null and an optional cause.
 */
package datastore;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class DataStoreException extends IOException {
    public DataStoreException(String message, Throwable cause) {
        super(message, cause);
        Intrinsics.checkNotNullParameter(message, "message");
    }

    public DataStoreException(String message, Throwable cause, int mask, kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
        // Bit value 2 in mask marks the cause as omitted, so mask 2 passes null and mask 0 keeps
        // the given cause.
        this(message, (mask & 2) != 0 ? null : cause);
    }
}
