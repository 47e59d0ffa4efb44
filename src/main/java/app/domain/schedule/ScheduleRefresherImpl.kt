/*
 * Refreshes one day's schedule by fetching the day from the repository, mapping the fetched
 * contents to a schedule detail, and storing it with addTrip. It then asks the notifier to
 * schedule for that date. A success comes back with its value replaced by Unit. Any other result
 * is returned as is, with nothing stored or notified.
 */
package app.domain.schedule

import app.notification.schedule.ScheduleNotifier
import app.repository2.RouteScheduleRepository
import app.result.Result
import app.schedule.model.FetchedScheduleContents
import java.time.LocalDate

class ScheduleRefresherImpl(
    private val scheduleRepository: RouteScheduleRepository,
    private val scheduleNotificationRepository: ScheduleNotifier,
) : ScheduleRefresher {
    override suspend fun refreshSchedule(date: LocalDate): Result<*> {
        return when (val result = scheduleRepository.refreshDay(date) as Result<*>) {
            is Result.Success<*> -> {
                val scheduleDetail = ScheduleMapperKt.toScheduleDetail(result.value as FetchedScheduleContents)
                scheduleRepository.addTrip(scheduleDetail)
                // 通知
                scheduleNotificationRepository.schedule(date)
                result.map { }
            }

            else -> result
        }
    }
}
