package app.domain.schedule;

import kotlin.coroutines.Continuation;

/**
 * 스케줄의 텍스트 필드를 업데이트하는 추상 인터페이스
 */
public interface ScheduleTextUpdater {
    /**
     * Suspend-style update of one schedule's text, addressed by its id.
     */
    Object updateScheduleText(long j, String str, Continuation continuation);
}
