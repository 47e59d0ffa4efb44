/*
 * Syncs schedules for the current moment through the repository and reduces the first returned
 * schedule to two values: the sorted ids of deliveries whose status is not terminal, and the
 * schedule's delivery count plus one. An empty schedule list becomes an error carrying
 * ScheduleEmptyReason.
 */
package app.domain.schedule

import app.repository2.RouteScheduleRepository
import app.result.Result
import app.result.ScheduleEmptyReason
import delivery.GetMatterAssignableDeliveryOrderListUseCaseResult
import delivery2.DeliveryStatus
import app.schedule.model.ScheduleDataWithStatusMap
import app.visit3.Visit
import java.util.Calendar

@Suppress("UNCHECKED_CAST")
class ScheduleCalendarImpl(private val scheduleRepository: RouteScheduleRepository) : ScheduleSyncer {
    override suspend fun syncSchedules(
    ): Result<GetMatterAssignableDeliveryOrderListUseCaseResult> {
        return (scheduleRepository.syncTrips(listOf(Calendar.getInstance().time) as List<Visit>) as Result<List<ScheduleDataWithStatusMap>>)
            .flatMap { schedules ->
                if(schedules.isEmpty()) {
                    // Returns an error when no schedule is found.
                    return@flatMap Result.Error<GetMatterAssignableDeliveryOrderListUseCaseResult>(ScheduleEmptyReason())
                }
                // Only the first schedule is read; any further entries are ignored.
                val scheduleDetail = schedules.first()
                val deliveryStatusMap = scheduleDetail.deliveryStatusMap as Map<Int, DeliveryStatus>
                val assignedDeliveryStatusMap = deliveryStatusMap.filter { isAssignable(it.value) }
                // Sorted ascending, so a map {7: open, 3: open, 5: terminal} gives [3, 7].
                val deliveryIds = assignedDeliveryStatusMap.keys.toList().sorted()
                // The count is raised by one, so a schedule with 4 deliveries yields 5.
                val lastPushDate = GetMatterAssignableDeliveryOrderListUseCaseResult(deliveryIds, scheduleDetail.deliveryCount + 1)
                Result.Success(lastPushDate)
            }
    }

    private fun isAssignable(status: DeliveryStatus): Boolean = !status.isTerminal

}
