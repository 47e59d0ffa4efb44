package biz.sysazo.fleet.schedule2

import app.result.Result
import repository.ScheduleStore
import java.time.LocalDate

/** Adds the visit as a matter of today's schedule at the given delivery order (data/CreateAssignMatter). */
class RegisterAssignedMatterUseCase(
    private val scheduleStore: ScheduleStore,
) {
    suspend fun execute(visitId: Long, deliveryOrder: Int): Result<*> =
        scheduleStore.saveScheduleItem(LocalDate.now(), deliveryOrder, visitId) as Result<*>
}
