package app.domain.schedule;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * 스케줄 리스트의 변경 흐름을 제공하는 추상 인터페이스
 */
public interface ScheduleFlowProvider {
    /**
     * Returns the flow directly, so no suspension is needed to start observing.
     */
    Flow<List<?>> observeSchedules();
}
