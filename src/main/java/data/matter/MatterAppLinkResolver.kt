/*
 * Builds the app-link send attribute for a trip. It reads the trip status, finds the matching item
 * in the app-link settings, then gets a Matter for the route from the schedule repository. The
 * first missing value ends the chain with null.
 */
package data.matter

import app.applink.AppLinkSendAttribute
import app.applinkstore.AppLinkRepository
import app.matter4.Matter
import app.telvania.TelvaNiaRepository
import app.repository2.RouteScheduleRepository
import applink.AppLinkSendAttributeProvider

class MatterAppLinkResolver(
    private val appLinkRepository: AppLinkRepository,
    private val telvaNiaRepository: TelvaNiaRepository,
    private val scheduleRepository: RouteScheduleRepository
) : AppLinkSendAttributeProvider {

    override suspend operator fun invoke(tripId: Int, routeId: Long): AppLinkSendAttribute? {
        val status = telvaNiaRepository.fetchStatus(tripId) ?: return null
        val setting = appLinkRepository.handle()
        val item = setting.findItem(status) ?: return null
        val visit = scheduleRepository.markTripDone(routeId) as Matter? ?: return null
        return item.buildAttribute(visit)
    }
}
