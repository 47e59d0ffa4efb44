package app.domain.schedule;

import java.time.LocalDate;

import kotlin.coroutines.Continuation;

/**
 * 특정 날짜의 스케줄 데이터를 가져오는 추상 인터페이스
 */
public interface ScheduleDateFetcher {
    /**
     * Suspend-style fetch for a single date; the result arrives through the continuation.
     */
    Object fetchScheduleByDate(LocalDate localDate, Continuation<? super Boolean> continuation);
}
