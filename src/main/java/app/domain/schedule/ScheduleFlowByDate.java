package app.domain.schedule;

import java.time.LocalDate;

import kotlinx.coroutines.flow.Flow;

import schedule.ScheduleSummary;

/**
 * 날짜 기준 스케줄 흐름을 위한 추상 인터페이스
 */
public interface ScheduleFlowByDate {
    /**
     * Returns a flow for one date without suspending the caller.
     */
    Flow<ScheduleSummary> observeScheduleByDate(LocalDate localDate);
}
