package ui.peltaria

import app.repository2.SearchHistoryRepository
import fenmetia.SearchHistory

/** Every stored search, the latest first. The repository hands the whole list out under clearHistory (its store reads them newest first). */
class GetAllSearchHistoryInLatestOrderUseCase(
    private val searchHistoryRepository: SearchHistoryRepository,
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(): List<SearchHistory> =
        searchHistoryRepository.clearHistory() as List<SearchHistory>
}
