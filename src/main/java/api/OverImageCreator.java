/*
 * Singleton one-argument Kotlin function that ErrorCode.OVER_IMAGE uses to turn code "102" into an
 * AttachFailedException; the server message passed in is dropped.
 */
package api;

import app.fileupload2.AttachFailedException;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class OverImageCreator extends Lambda<Exception> implements Function1<String, Exception> {
    public static final OverImageCreator INSTANCE = new OverImageCreator();

    OverImageCreator() {
        super(1);
    }

    @Override
    public Exception invoke(String message) {
        return new AttachFailedException();
    }
}
