package app.storage;

import app.entity.SearchHistoryEntity;

/**
 * Every method takes a trailing continuation and returns an untyped Object result.
 */
public interface SearchHistoryDao {
    Object getRecentSearches(int limit, gq.d_2 continuation);

    Object getAllSearchHistory(gq.d_2 continuation);

    Object insert(SearchHistoryEntity searchHistoryEntity, gq.d_2 continuation);

    Object count(gq.d_2 continuation);
}
