/*
 * Singleton one-argument Kotlin function that ErrorCode.INVALID_EXTENSION uses to turn code "103"
 * into a CannotUploadExtensionException; the server message passed in is dropped.
 */
package api;

import app.fileupload2.CannotUploadExtensionException;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class InvalidExtensionCreator extends Lambda<Exception> implements Function1<String, Exception> {
    public static final InvalidExtensionCreator INSTANCE = new InvalidExtensionCreator();

    InvalidExtensionCreator() {
        super(1);
    }

    @Override
    public Exception invoke(String message) {
        return new CannotUploadExtensionException();
    }
}
