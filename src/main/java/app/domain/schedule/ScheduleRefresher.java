/*
 * Declares one suspending call that refreshes the schedule for a given date.
 */
package app.domain.schedule;

import java.time.LocalDate;

import kotlin.coroutines.Continuation;

/**
 * 스케줄을 갱신(Refresh)하는 추상 인터페이스
 */
public interface ScheduleRefresher {
    Object refreshSchedule(LocalDate localDate, Continuation continuation);
}
