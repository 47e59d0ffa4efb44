package app.domain.schedule;

import kotlin.coroutines.Continuation;

/**
 * 스케줄의 진행 상태를 업데이트하는 추상 인터페이스
 */
public interface ScheduleStatusUpdater {
    /**
     * Suspend-style status update for one schedule id with an int status.
     */
    Object updateScheduleStatus(long j, int i, Continuation<? super Boolean> continuation);
}
