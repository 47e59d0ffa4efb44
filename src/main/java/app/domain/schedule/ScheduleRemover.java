package app.domain.schedule;

import kotlin.coroutines.Continuation;

import schedule.ScheduleSummaryMatter;

/**
 * 스케줄 삭제(아카이브)를 위한 추상 인터페이스
 */
public interface ScheduleRemover {
    /**
     * Suspend-style removal of one schedule, addressed by its long id.
     */
    Object removeSchedule(long j, Continuation<? super ScheduleSummaryMatter> continuation);
}
