/*
 * Supplies matters as a coroutine Flow that callers collect for updates.
 */
package app.schedule.data;

import kotlinx.coroutines.flow.Flow;

public interface ScheduleFlowSource {

    Flow observeMatters();
}
