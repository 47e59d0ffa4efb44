/*
 * A single suspending load keyed by an int, with its result returned through the continuation.
 */
package repository;

import kotlin.coroutines.Continuation;

public interface CountStore {
    Object loadCount(int value, Continuation continuation);
}
