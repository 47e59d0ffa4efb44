/*
 * Singleton one-argument Kotlin function that ErrorCode.INVALID_FILE_SIZE uses to turn code "104"
 * into an OverMaxUploadSizeFailureException; the server message passed in is dropped.
 */
package api;

import app.fileupload2.OverMaxUploadSizeFailureException;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class InvalidFileSizeCreator extends Lambda<Exception> implements Function1<String, Exception> {
    public static final InvalidFileSizeCreator INSTANCE = new InvalidFileSizeCreator();

    InvalidFileSizeCreator() {
        super(1);
    }

    @Override
    public Exception invoke(String message) {
        return new OverMaxUploadSizeFailureException();
    }
}
