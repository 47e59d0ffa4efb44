/*
 * Implements ShelfStore over a search-history DAO, running each DAO call on ioDispatcher and
 * converting entities to SearchHistory models on read. Writes build an entity from the query text
 * and the search date in epoch milliseconds.
 */
package app.matter

import app.entity.SearchHistoryEntity
import app.flow2.DateTimeConverter
import repository.ShelfStore
import app.storage.SearchHistoryDao
import fenmetia.SearchHistory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class SearchHistoryRepositoryImpl(
    private val searchHistoryDao: SearchHistoryDao,
    private val ioDispatcher: CoroutineDispatcher
): ShelfStore {

    /**
     * The id is handed to the DAO's recent-searches query unchanged.
     */
    override suspend fun loadShelf(id: Int): List<SearchHistory> {
        return withContext(ioDispatcher) {
            searchHistoryDao.getRecentSearches(id).map { it.toSearchHistory() }
        }
    }

    override suspend fun clearShelf(): List<SearchHistory> {
        return withContext(ioDispatcher) {
           // Returns every stored entry, converted.
           searchHistoryDao.getAllSearchHistory().map { it.toSearchHistory() }
        }
    }

    override suspend fun saveShelf(searchHistory: SearchHistory) {
        // The entity is built before switching to ioDispatcher, so only the insert runs there.
        val result = SearchHistoryEntity.create(
            searchHistory.fenmeTiaQuery,
            DateTimeConverter.toEpochMillis(searchHistory.searchDate)
        )
        withContext(ioDispatcher) {
            searchHistoryDao.insert(result)
        }
    }

    /**
     * Returns the DAO's row count.
     */
    override suspend fun refreshShelf(): Int {
        return withContext(ioDispatcher) {
            searchHistoryDao.count()
        }
    }

}
