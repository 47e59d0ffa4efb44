/*
 * A single suspending load that takes two int arguments.
 */
package repository;

import kotlin.coroutines.Continuation;

public interface PageStore {
    Object loadPage(int first, int second, Continuation continuation);
}
