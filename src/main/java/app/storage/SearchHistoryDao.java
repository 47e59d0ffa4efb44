/*
 * Contract for search history storage: two list reads ordered newest first, one of them capped by
 * a limit, plus an insert and a row count, each completed through a Kotlin Continuation.
 */
package app.storage;

import app.entity.SearchHistoryEntity;

public interface SearchHistoryDao {
    Object getRecentSearches(int limit, kotlin.coroutines.Continuation<? super java.util.List<SearchHistoryEntity>> continuation);

    Object getAllSearchHistory(kotlin.coroutines.Continuation<? super java.util.List<SearchHistoryEntity>> continuation);

    Object insert(SearchHistoryEntity searchHistoryEntity, kotlin.coroutines.Continuation continuation);

    Object count(kotlin.coroutines.Continuation<? super Integer> continuation);
}
