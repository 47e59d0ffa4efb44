/*
 * Reports an id as existing when the repository's markTripDone call for it returns a non-null
 * value.
 */
package schedule2

import app.repository2.RouteScheduleRepository

class ScheduleExistenceChecker(private val scheduleRepository: RouteScheduleRepository) : MatterExistenceChecker {
    override suspend fun check(id: Long): Boolean = scheduleRepository.markTripDone(id) != null
}
