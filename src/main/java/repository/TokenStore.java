/*
 * A single suspending load that takes only the continuation.
 */
package repository;

import kotlin.coroutines.Continuation;

public interface TokenStore {
    Object loadToken(Continuation continuation);
}
