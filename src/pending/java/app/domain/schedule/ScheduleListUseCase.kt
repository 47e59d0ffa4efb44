package app.domain.schedule

import app.repository2.RouteScheduleRepository
import app.result.AppResult
import java.time.LocalDate

class ScheduleListUseCase(
    private val scheduleRepository: RouteScheduleRepository,
) : ScheduleCleaner {

    /**
     * Only Success writes anything: its target dates are saved, then its trips deleted, and the
     * result becomes Unit. Empty, Error and Loading pass through unchanged.
     */
    override suspend fun cleanSchedules(): AppResult<Unit> {
        val today = LocalDate.now()
        return when (
            val result = scheduleRepository.prefetchDay(today)
        ) {
            is AppResult.Success -> {
                scheduleRepository.saveTrips(result.value.map { it.targetDate })
                scheduleRepository.deleteTrips(result.value.map { it.toScheduleDetail() })
                result.map {}
            }
            is AppResult.Empty,
            is AppResult.Error,
            is AppResult.Loading -> result
        }
    }
}
