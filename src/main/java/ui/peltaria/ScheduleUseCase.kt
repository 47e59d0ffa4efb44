/*
 * Builds a trip page for the seven days starting today. It combines two repository flows: one
 * gives the page's visits, each converted to another Visit type, and the other gives the count.
 */
package ui.peltaria

import app.repository2.RouteScheduleRepository
import app.schedule.TripPage
import app.visit2.Visit
import app.visit3.Visit as ScheduleVisit
import peltaria.DisplaySettingsUseCase
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class ScheduleUseCase(
    private val scheduleRepository: RouteScheduleRepository
) : DisplaySettingsUseCase {

    override operator fun invoke(page: Int): Flow<TripPage> {

        val today = LocalDate.now()
        // Index 0 is today, so the list runs from today through six days ahead.
        val dates = List(7) {
            today.plusDays(it.toLong())
        }

        val tripPages = scheduleRepository.observeTripsLimit(dates, page)

        val durationOfRouteInMinutes =
            scheduleRepository.observeTripsByIds(dates)

        // combine emits only after both flows have emitted once. After that, it emits whenever
        // either one emits, using the latest value of each.
        return combine(
            tripPages,
            durationOfRouteInMinutes
        ) { trip, timeOfRoute ->
            TripPage(
                visits = (trip as List<ScheduleVisit>).map { Visit.FACTORY.fromScheduleVisit(it) },
                count = timeOfRoute as Int
            )
        }
    }
}
