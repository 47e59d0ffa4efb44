/*
 * Singleton one-argument Kotlin function that ErrorCode.CODE_INVALID_COOKIE uses to turn code
 * "001" into a CookieException; the server message passed in is dropped.
 */
package api;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import session.CookieException;

final class CodeInvalidCookieCreator extends Lambda<Exception> implements Function1<String, Exception> {
    public static final CodeInvalidCookieCreator INSTANCE = new CodeInvalidCookieCreator();

    CodeInvalidCookieCreator() {
        super(1);
    }

    @Override
    public Exception invoke(String message) {
        return new CookieException();
    }
}
