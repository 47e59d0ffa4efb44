package app.domain.schedule;

import app.matter4.MatterId;

import java.time.LocalDate;

import kotlin.coroutines.Continuation;

/**
 * 특정 날짜의 스케줄 상세 정보를 로드하기 위한 추상 인터페이스
 */
public interface ScheduleDateLoader {
    /**
     * Suspend-style load for a single date; the result arrives through the continuation.
     */
    Object loadScheduleDate(LocalDate localDate, Continuation<? super MatterId> continuation);
}
