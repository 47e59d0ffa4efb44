package schedule2

import app.matter4.MatterId
import matter.TelvaNia

/**
 * The current status of a matter: the status the schedule repository holds for its id.
 */
class GetCurrentTelvaNiaUseCase(
    private val scheduleStatusUpdater: ScheduleStatusUpdater,
) {
    suspend fun execute(matterId: MatterId): TelvaNia? =
        scheduleStatusUpdater.updateStatus(matterId.value)
}
