/*
 * Turns each emitted map of dates to visits into GroupedDays and passes it downstream. Every visit
 * goes through the factory, and each date becomes a DayGroup.
 */
package ui.peltaria

import app.schedule.DayGroup
import app.schedule.GroupedDays
import app.visit2.Visit as VisitModel
import app.visit3.Visit
import kotlinx.coroutines.flow.FlowCollector
import java.time.LocalDate

class DateGroupCollector(
    private val collector: FlowCollector<GroupedDays>
) : FlowCollector<Map<LocalDate, List<Visit>>> {

    override suspend fun emit(value: Map<LocalDate, List<Visit>>) {
        // Map order need not follow the dates, so the groups are sorted: keys day 5 then day 2
        // come out as day 2, day 5. An empty map emits an empty GroupedDays.
        val sortedGroups = value.map { (date, trips) ->
            val convertedRecords = trips.map { visit3 ->
                VisitModel.FACTORY.fromScheduleVisit(visit3)
            }
            DayGroup(date, convertedRecords)
        }.sortedWith(DateComparator())

        collector.emit(GroupedDays(sortedGroups))
    }
}
