/*
 * A single suspending clear that takes no argument besides the continuation.
 */
package repository;

import kotlin.coroutines.Continuation;

public interface CacheStore {
    Object clearCache(Continuation continuation);
}
