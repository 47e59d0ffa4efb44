/*
 * Singleton one-argument Kotlin function that ErrorCode.SIZE_OVER_IMAGE uses to turn code "101"
 * into an OverMaxUploadSizeException; the server message passed in is dropped.
 */
package api;

import app.fileupload2.OverMaxUploadSizeException;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class SizeOverImageCreator extends Lambda<Exception> implements Function1<String, Exception> {
    public static final SizeOverImageCreator INSTANCE = new SizeOverImageCreator();

    SizeOverImageCreator() {
        super(1);
    }

    @Override
    public Exception invoke(String message) {
        return new OverMaxUploadSizeException();
    }
}
