/*
 * Two suspending loads that take a pair of ints; one of them also takes a name.
 */
package repository;

import kotlin.coroutines.Continuation;

public interface RangeStore {
    Object loadNamedRange(int first, int second, String name, Continuation continuation);

    Object loadRange(int first, int second, Continuation continuation);
}
