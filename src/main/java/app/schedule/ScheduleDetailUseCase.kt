/*
 * Builds the keys for a misdelivery check from a matter and its visit, looked up from the given
 * matter id.
 */
package app.schedule

import app.customfieldscan.MisdeliveryCheckKeys
import app.repository2.ItemRepository
import app.repository2.RouteScheduleRepository
import app.matter4.Matter
import app.visit3.Visit

class ScheduleDetailUseCase(
    private val scheduleRepository: RouteScheduleRepository,
    private val visitRepository: ItemRepository
) : CustomFieldDeleter {
    override suspend fun delete(matterId: Long): MisdeliveryCheckKeys {
        // 業務情報が存在しない場合はすべて null で返す
        val matter = scheduleRepository.markTripDone(matterId) as Matter?
            ?: return MisdeliveryCheckKeys(mattersCode = null, visitCode = null, customerCode = null)
        // The visit is looked up by the matter's value; if none is found, the visit and customer
        // codes are null while the matter code is kept.
        val visit = visitRepository.loadVisit(matter.getValue()) as Visit?
        return MisdeliveryCheckKeys(
            mattersCode = matter.getCode(),
            visitCode = visit?.getVisitCode(),
            customerCode = visit?.getCustomer()?.getCode()
        )
    }
}
