package peltaria

import app.repository2.SearchHistoryRepository
import fenmetia.SearchHistory

/**
 * Keeps a free-word search in the search history.
 */
class TelvaNiaResolverContract(
    private val searchHistoryRepository: SearchHistoryRepository,
) {
    suspend operator fun invoke(history: SearchHistory) {
        searchHistoryRepository.saveSearch(history)
    }
}
