/*
 * Singleton one-argument Kotlin function that ErrorCode.INVALID_IMAGE uses to turn code "100" into
 * an InvalidFileException; the server message passed in is dropped.
 */
package api;

import app.fileupload2.InvalidFileException;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class InvalidImageCreator extends Lambda<Exception> implements Function1<String, Exception> {
    public static final InvalidImageCreator INSTANCE = new InvalidImageCreator();

    InvalidImageCreator() {
        super(1);
    }

    @Override
    public Exception invoke(String message) {
        return new InvalidFileException();
    }
}
