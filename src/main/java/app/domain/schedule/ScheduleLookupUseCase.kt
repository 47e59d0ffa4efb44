/*
 * Loads one day's schedule entry filtered by delivery order and status and, on success, adds the
 * mapped schedule detail as a trip before returning a Unit-valued Result.
 */
package app.domain.schedule

import app.repository2.RouteScheduleRepository
import app.result.Result
import app.schedule.model.FetchedScheduleContents
import delivery2.DeliveryStatus
import java.time.LocalDate

class ScheduleLookupUseCase(
    private val scheduleRepository: RouteScheduleRepository,
) : ScheduleChangeApplier {

    override suspend fun applyScheduleChange(
        targetDate: LocalDate?,
        deliveryOrder: Int,
        deliveryStatus: DeliveryStatus,
    ): Result<*> {
        // A null targetDate is forwarded as is. Results other than success pass through unchanged,
        // with no trip added.
        return when (
            val result = scheduleRepository.loadDayWithFilter(
                targetDate,
                deliveryOrder,
                deliveryStatus,
            ) as Result<*>
        ) {
            is Result.Success<*> -> result
                .also { success ->
                    scheduleRepository.addTrip(
                        ScheduleMapperKt.toScheduleDetail(success.value as FetchedScheduleContents)
                    )
                }
                .map {}

            else -> result
        }
    }
}
