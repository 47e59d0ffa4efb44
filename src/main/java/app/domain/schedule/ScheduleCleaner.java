package app.domain.schedule;

import kotlin.coroutines.Continuation;

/**
 * 스케줄 데이터를 정리하는 추상 인터페이스
 */
public interface ScheduleCleaner {
    /**
     * Suspend-style cleanup with no arguments; the result arrives through the continuation.
     */
    Object cleanSchedules(Continuation continuation);
}
