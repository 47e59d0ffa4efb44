/*
 * Singleton one-argument Kotlin function that ErrorCode.CODE_VISIT_UPLOAD uses to turn code "040"
 * into a VisitUploadException; the server message passed in is dropped.
 */
package api;

import app.visit3.VisitUploadException;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class CodeVisitUploadCreator extends Lambda<Exception> implements Function1<String, Exception> {
    public static final CodeVisitUploadCreator INSTANCE = new CodeVisitUploadCreator();

    CodeVisitUploadCreator() {
        super(1);
    }

    @Override
    public Exception invoke(String message) {
        return new VisitUploadException();
    }
}
