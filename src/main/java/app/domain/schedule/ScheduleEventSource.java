package app.domain.schedule;

import app.schedule2.ScheduleFeatureAvailability;

import kotlinx.coroutines.flow.Flow;

/**
 * 스케줄 관련 이벤트 흐름을 제공하는 추상 인터페이스
 */
public interface ScheduleEventSource {
    /**
     * Returns the event flow directly, without suspending the caller.
     */
    Flow<ScheduleFeatureAvailability> observeScheduleEvents();
}
