package app.domain.schedule;

import kotlin.coroutines.Continuation;

/**
 * 스케줄 동기화를 수행하는 추상 인터페이스
 */
public interface ScheduleSyncer {
    /**
     * Suspend-style sync with no arguments; the result arrives through the continuation.
     */
    Object syncSchedules(Continuation continuation);
}
