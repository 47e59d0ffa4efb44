package app.domain.schedule

import app.repository2.RouteScheduleRepository
import app.result.Result
import java.time.LocalDate

class ScheduleListUseCase(
    private val scheduleRepository: RouteScheduleRepository,
) : ScheduleCleaner {

    /**
     * Only Success writes anything: its target dates are saved, then its trips deleted, and the
     * result becomes Unit. Empty, Error and Loading pass through unchanged.
     */
    override suspend fun cleanSchedules(): Result {
        val today = LocalDate.now()
        return when (
            val result = scheduleRepository.prefetchDay(today)
        ) {
            is Result.Success -> {
                scheduleRepository.saveTrips(result.value.map { it.targetDate })
                scheduleRepository.deleteTrips(result.value.map { it.toScheduleDetail() })
                result.map {}
            }
            is Result.Empty,
            is Result.Error,
            is Result.Loading -> result
        }
    }
}
