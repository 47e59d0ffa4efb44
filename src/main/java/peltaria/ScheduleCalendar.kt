package peltaria

import app.repository2.SearchHistoryRepository

/**
 * How many free-word searches the search history keeps. The repository hands the count out under
 * loadHistory (its store counts them there).
 */
class ScheduleCalendar(
    private val searchHistoryRepository: SearchHistoryRepository,
) {
    suspend operator fun invoke(): Int = searchHistoryRepository.loadHistory() as Int
}
