/*
 * Observes the visits scheduled in a seven-day window starting today and regroups them, sorted by
 * date, into GroupedDays through DateGroupFlow.
 */
package ui.peltaria

import app.repository2.RouteScheduleRepository
import app.schedule.GroupedDays
import app.visit3.Visit
import biz.sysazo.fleet.ui.peltaria.ObserveAllVisitsScheduledIn7days
import kotlinx.coroutines.flow.Flow
import java.time.LocalDate

@Suppress("UNCHECKED_CAST")
class ScheduleDateRangeProvider(
    private val scheduleRepository: RouteScheduleRepository
) : ObserveAllVisitsScheduledIn7days {

    override fun execute(): Flow<GroupedDays> {
        // The window is fixed when execute is called, using the system default time zone. A flow
        // that is still collected after midnight keeps the original seven days.
        val startDate = LocalDate.now()
        // Today and the following six days
        val dateRange = (0L until 7L).map { startDate.plusDays(it) }
        val visitsFlow = scheduleRepository.observeTrips(dateRange)

        return DateGroupFlow(visitsFlow as Flow<Map<LocalDate, List<Visit>>>)
    }
}
