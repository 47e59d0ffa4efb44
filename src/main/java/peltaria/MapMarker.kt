package peltaria

import app.repository2.SearchHistoryRepository
import fenmetia.SearchHistory

/**
 * The latest free-word searches, at most limit of them, the latest first. The repository hands
 * them out under deleteHistoryItem (its store reads the recent ones there).
 */
class MapMarker(
    private val searchHistoryRepository: SearchHistoryRepository,
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(limit: Int): List<SearchHistory> =
        searchHistoryRepository.deleteHistoryItem(limit) as List<SearchHistory>
}
