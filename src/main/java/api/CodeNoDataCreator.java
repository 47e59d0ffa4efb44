/*
 * Singleton one-argument Kotlin function that ErrorCode.CODE_NO_DATA uses to turn code "400" into
 * a NoDataException; the server message passed in is dropped.
 */
package api;

import app.result.NoDataException;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class CodeNoDataCreator extends Lambda<Exception> implements Function1<String, Exception> {
    public static final CodeNoDataCreator INSTANCE = new CodeNoDataCreator();

    CodeNoDataCreator() {
        super(1);
    }

    @Override
    public Exception invoke(String message) {
        return new NoDataException();
    }
}
