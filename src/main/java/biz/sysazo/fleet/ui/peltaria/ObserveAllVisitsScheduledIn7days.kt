package biz.sysazo.fleet.ui.peltaria

import app.schedule.GroupedDays
import kotlinx.coroutines.flow.Flow

/** Every visit scheduled from today through the next six days, grouped by day. */
interface ObserveAllVisitsScheduledIn7days {
    fun execute(): Flow<GroupedDays>
}
