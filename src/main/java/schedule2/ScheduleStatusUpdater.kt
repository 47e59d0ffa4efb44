/*
 * Gets the trip from unarchiveTrip, casts the result to TelvaNiaId and fetches that id's status; a
 * null result yields null.
 */
package schedule2

import app.telvania.TelvaNiaRepository
import app.repository2.RouteScheduleRepository
import matter.TelvaNiaId

class ScheduleStatusUpdater(
    private val scheduleRepository: RouteScheduleRepository,
    private val telvaNiaRepository: TelvaNiaRepository
) : ScheduleCalendar {
    override suspend fun updateStatus(id: Long) = (scheduleRepository.unarchiveTrip(id) as TelvaNiaId?)?.let {
        telvaNiaRepository.fetchStatus(it.unbox())
    }
}
