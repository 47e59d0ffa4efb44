/*
 * Builds a route view for a date by loading a delivery page, resolving its departure and arrival
 * offices, and pairing its matter ids with visits from the repository. The visits keep the
 * delivery's matter order and are numbered from 1. They sit between the two offices in the result.
 * When no delivery is found, the result holds no offices and an empty visit list.
 */
package app.domain.schedule

import app.repository2.RouteScheduleRepository
import delivery.DeliveryAssignedMatterVisit
import delivery.GetDeliveryWithAssignedIxroVikVisitsUseCaseResult
import app.matter4.MatterId
import app.schedule.model.ScheduleSaveModels
import app.visit3.Visit
import delivery2.Delivery
import java.time.LocalDate
import office.Office

@Suppress("UNCHECKED_CAST")
class ScheduleMergeUseCase(private val scheduleRepository: RouteScheduleRepository) : ScheduleWindowLoader {
    override suspend fun loadScheduleWindow(date: LocalDate, backDays: Int): GetDeliveryWithAssignedIxroVikVisitsUseCaseResult {
        // backDays is passed through unchanged to loadDayPage.
        val delivery = scheduleRepository.loadDayPage(date, backDays) as Delivery?
            ?: return GetDeliveryWithAssignedIxroVikVisitsUseCaseResult(null, emptyList<DeliveryAssignedMatterVisit>(), null)

        // Either office is null when the delivery has no id for it or the lookup yields null.
        val departure = delivery.departureOfficeId?.let { scheduleRepository.loadTrip(it.value) as Office? }
        val destination = delivery.arrivalOfficeId?.let { scheduleRepository.loadTrip(it.value) as Office? }

        // The repository's answer is treated as a map from matter id to visit.
        val cases = (delivery.matterIdList as List<MatterId>)
            .let { scheduleRepository.removeTrips(it as List<ScheduleSaveModels>) } as Map<MatterId, Visit>

        // Ids with no entry in that map are dropped, so matters [A, B, C] with visits for A and C
        // give [A, C].
        val matchingMatterVisits = (delivery.matterIdList as List<MatterId>)
            .filter { cases.containsKey(it) }

        // Positions come from the filtered list, so in that example A gets 1 and C gets 2, not 3.
        val visits = matchingMatterVisits.mapIndexed { i, mId ->
            DeliveryAssignedMatterVisit(
                mId.value, i + 1, cases
                    .getOrElse(
                        mId
                    ) { throw IllegalStateException("matterId is not parent of merging") },
                null
            )
        }
        return GetDeliveryWithAssignedIxroVikVisitsUseCaseResult(
            departure,
            visits,
            destination
        )
    }
}
