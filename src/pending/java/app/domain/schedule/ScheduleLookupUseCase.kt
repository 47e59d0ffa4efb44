package app.domain.schedule

import app.repository2.RouteScheduleRepository
import app.result.AppResult
import delivery2.DeliveryStatus
import java.time.LocalDate

class ScheduleLookupUseCase(
    private val scheduleRepository: RouteScheduleRepository,
) : ScheduleChangeApplier {

    override suspend fun applyScheduleChange(
        targetDate: LocalDate?,
        deliveryOrder: Int,
        deliveryStatus: DeliveryStatus,
    ): AppResult<Unit> {
        // The targetDate may be null and goes straight to the repository. On Success the loaded
        // day is added as a trip and the result becomes Unit. Other results return unchanged.
        return when (
            val result = scheduleRepository.loadDayWithFilter(
                targetDate = targetDate,
                deliveryOrder = deliveryOrder,
                deliveryStatus = deliveryStatus,
            )
        ) {
            is AppResult.Success -> result
                .also { success ->
                    scheduleRepository.addTrip(
                        tripContents = success.value.toScheduleDetail()
                    )
                }
                .map {}

            is AppResult.Empty,
            is AppResult.Error,
            is AppResult.Loading -> result
        }
    }
}
