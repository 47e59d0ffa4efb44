/*
 * Fetches today's schedule contents and, on success, saves their target dates as trips and deletes
 * their mapped schedule details. It returns a Result with the payload dropped.
 */
package app.domain.schedule

import app.repository2.RouteScheduleRepository
import app.result.Result
import app.schedule.model.FetchedScheduleContents
import app.visit3.Visit
import java.time.LocalDate

@Suppress("UNCHECKED_CAST")
class ScheduleListUseCase(
    private val scheduleRepository: RouteScheduleRepository,
) : ScheduleCleaner {

    override suspend fun cleanSchedules(): Result<*> {
        // The date comes from the system clock and default time zone, so the day fetched follows
        // the device's zone.
        val today = LocalDate.now()
        return when (
            val result = scheduleRepository.prefetchDay(today) as Result<List<FetchedScheduleContents>>
        ) {
            is Result.Success -> {
                scheduleRepository.saveTrips(result.value.map { it.targetDate } as List<Visit>)
                scheduleRepository.deleteTrips(result.value.map { ScheduleMapperKt.toScheduleDetail(it) })
                // map {} replaces the list with Unit; failures are returned unchanged, and nothing
                // is saved or deleted.
                result.map {}
            }
            else -> result
        }
    }
}
