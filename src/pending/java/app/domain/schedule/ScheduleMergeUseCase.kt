package app.domain.schedule

import app.repository2.RouteScheduleRepository
import delivery.DeliveryAssignedMatterVisit
import delivery.GetDeliveryWithAssignedIxroVikVisitsUseCaseResult
import java.time.LocalDate

class ScheduleMergeUseCase(private val scheduleRepository: RouteScheduleRepository) : ScheduleWindowLoader {
    override suspend fun loadScheduleWindow(date: LocalDate, backDays: Int): GetDeliveryWithAssignedIxroVikVisitsUseCaseResult {
        // A missing day page gives an empty result with no departure, visits or destination, not
        // an error.
        val delivery = scheduleRepository.loadDayPage(date, backDays)
            ?: return GetDeliveryWithAssignedIxroVikVisitsUseCaseResult(null, emptyList(), null)

        // Each end is loaded only when its office id is set; otherwise it stays null.
        val departure = delivery.departureOfficeId?.let { scheduleRepository.loadTrip(it.id) }
        val destination = delivery.arrivalOfficeId?.let { scheduleRepository.loadTrip(it.id) }

        val cases = delivery.matterIdList
            .let { scheduleRepository.removeTrips(it) }

        // Keeps the matterIdList order but drops ids that have no entry in cases.
        val matchingMatterVisits = delivery.matterIdList
            .filter { cases.containsKey(it) }

        // Numbers are 1-based over the filtered list: ids [a, b, c] with b dropped give a→1, c→2.
        // The filter means the lookup always finds the id.
        val visits = matchingMatterVisits.mapIndexed { i, mId ->
            DeliveryAssignedMatterVisit(
                mId, i + 1, cases
                    .getOrElse(
                        mId
                    ) { throw IllegalStateException("matterId is not parent of merging") }
            )
        }
        return GetDeliveryWithAssignedIxroVikVisitsUseCaseResult(
            departure,
            visits,
            destination
        )
    }
}
