/*
 * A single suspending load keyed by an int index.
 */
package repository;

import kotlin.coroutines.Continuation;

public interface IndexStore {
    Object loadIndex(int index, Continuation continuation);
}
