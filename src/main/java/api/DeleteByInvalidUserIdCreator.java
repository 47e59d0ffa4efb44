/*
 * Singleton one-argument Kotlin function that ErrorCode.DELETE_BY_INVALID_USERID uses to turn code
 * "105" into an InvalidUserIdDeleteException; the server message passed in is dropped.
 */
package api;

import app.fileupload2.InvalidUserIdDeleteException;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class DeleteByInvalidUserIdCreator extends Lambda<Exception> implements Function1<String, Exception> {
    public static final DeleteByInvalidUserIdCreator INSTANCE = new DeleteByInvalidUserIdCreator();

    DeleteByInvalidUserIdCreator() {
        super(1);
    }

    @Override
    public Exception invoke(String message) {
        return new InvalidUserIdDeleteException();
    }
}
