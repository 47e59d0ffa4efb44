/*
 * Suspending clear, refresh, load by int index and save of a SearchHistory, each resuming through
 * its Continuation.
 */
package repository;

import fenmetia.SearchHistory;
import kotlin.coroutines.Continuation;

public interface ShelfStore {
    Object clearShelf(Continuation continuation);

    Object loadShelf(int index, Continuation continuation);

    Object refreshShelf(Continuation continuation);

    Object saveShelf(SearchHistory searchHistory, Continuation continuation);
}
