package app.domain.schedule;

import kotlin.coroutines.Continuation;

/**
 * ID로 개별 스케줄을 처리하는 추상 인터페이스
 */
public interface ScheduleByIdFetcher {
    /**
     * Suspend-style call for one long id; the result arrives through the continuation.
     */
    Object fetchScheduleById(long j, Continuation continuation);
}
