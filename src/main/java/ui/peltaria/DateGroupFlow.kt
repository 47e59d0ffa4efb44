/*
 * Forms a cold flow: each collection collects the source again and feeds every map through
 * DateGroupCollector into the downstream collector.
 */
package ui.peltaria

import app.schedule.GroupedDays
import app.visit3.Visit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.time.LocalDate

class DateGroupFlow(
    private val source: Flow<Map<LocalDate, List<Visit>>>
) : Flow<GroupedDays> {

    override suspend fun collect(collector: FlowCollector<GroupedDays>) {
        source.collect(
            DateGroupCollector(collector)
        )
    }
}
