/*
 * Coroutine-style hook that takes an OkHttp Request and a Continuation and returns an untyped
 * Object.
 */
package api;

import kotlin.coroutines.Continuation;

import okhttp3.Request;

public interface RequestInterceptor {
    Object intercept(Request request, Continuation continuation);
}
