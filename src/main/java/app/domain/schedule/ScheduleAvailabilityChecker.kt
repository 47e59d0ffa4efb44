/*
 * Reports a date as open: fetchScheduleByDate returns true exactly when the repository has no
 * trips on it.
 */
package app.domain.schedule

import app.repository2.RouteScheduleRepository
import java.time.LocalDate

class ScheduleAvailabilityChecker(
    private val scheduleRepository: RouteScheduleRepository
) : ScheduleDateFetcher {
    override suspend fun fetchScheduleByDate(date: LocalDate): Boolean {
        return !scheduleRepository.hasTripsOn(date)
    }
}
