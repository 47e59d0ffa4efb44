/*
 * Schedule operations in Kotlin suspending form, plus one Flow of schedules. The list and map
 * parameters are raw types, so element and key types are not checked here.
 */
package app.repository2;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface ScheduleRepository {
    Object fetchSchedule(long scheduleId, Continuation $completion);

    Flow observeSchedules();

    Object saveSchedules(List trips, Continuation $completion);

    Object updateSchedule(long scheduleId, Map map, Continuation $completion);

    Object fetchDaySchedules(LocalDate date, int mode, Continuation $completion);

    Object filterDaySchedules(LocalDate date, int mode, Map request, Continuation $completion);
}
