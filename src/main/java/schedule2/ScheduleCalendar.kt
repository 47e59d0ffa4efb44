package schedule2

import matter.TelvaNia

/**
 * The status a schedule is in now.
 */
interface ScheduleCalendar {
    suspend fun updateStatus(id: Long): TelvaNia?
}
