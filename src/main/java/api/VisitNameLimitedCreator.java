/*
 * Singleton one-argument Kotlin function that ErrorCode.VISIT_NAME_LIMITED uses to turn code "080"
 * into a VisitRouteException, passing the server message into its constructor.
 */
package api;

import app.visit3.VisitRouteException;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class VisitNameLimitedCreator extends Lambda<Exception> implements Function1<String, Exception> {
    public static final VisitNameLimitedCreator INSTANCE = new VisitNameLimitedCreator();

    VisitNameLimitedCreator() {
        super(1);
    }

    @Override
    public Exception invoke(String message) {
        return new VisitRouteException(message);
    }
}
