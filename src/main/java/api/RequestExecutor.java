/*
 * Executes an ApiRequest in Kotlin coroutine style through two entry points, each taking a
 * Continuation and returning an untyped Object.
 */
package api;

import app.api.ApiRequest;

import kotlin.coroutines.Continuation;

public interface RequestExecutor {
    Object execute(ApiRequest apiRequest, Continuation continuation);

    Object executeAsync(ApiRequest apiRequest, Continuation continuation);
}
