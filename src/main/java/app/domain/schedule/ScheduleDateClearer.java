package app.domain.schedule;

import java.time.LocalDate;

import kotlin.coroutines.Continuation;

/**
 * 특정 날짜의 스케줄 데이터를 삭제하는 추상 인터페이스
 */
public interface ScheduleDateClearer {
    /**
     * Suspend-style clear for one date; the result arrives through the continuation.
     */
    Object clearScheduleDate(LocalDate localDate, Continuation continuation);
}
