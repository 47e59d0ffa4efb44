package permission

import kotlinx.coroutines.flow.Flow

/**
 * Whether the worker may edit the schedule, as it changes.
 */
interface CanEditScheduleProvider {
    fun canEditSchedule(): Flow<Boolean>
}
