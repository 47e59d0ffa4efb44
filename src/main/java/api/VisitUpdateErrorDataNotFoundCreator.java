/*
 * Singleton one-argument Kotlin function that ErrorCode.VISIT_UPDATE_ERROR_DATA_NOT_FOUND uses to
 * turn code "082" into a VisitUpdateErrorDataNotFoundException; the server message passed in is
 * dropped.
 */
package api;

import app.visit3.VisitUpdateErrorDataNotFoundException;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class VisitUpdateErrorDataNotFoundCreator extends Lambda<Exception> implements Function1<String, Exception> {
    public static final VisitUpdateErrorDataNotFoundCreator INSTANCE = new VisitUpdateErrorDataNotFoundCreator();

    VisitUpdateErrorDataNotFoundCreator() {
        super(1);
    }

    @Override
    public Exception invoke(String message) {
        return new VisitUpdateErrorDataNotFoundException();
    }
}
