package app.domain.schedule;

import app.schedule2.ScheduleMatterVisitDetail;

import kotlinx.coroutines.flow.Flow;

/**
 * 특정 ID의 스케줄 상세 정보를 감지하는 추상 인터페이스
 */
public interface ScheduleFlowSource {
    /**
     * Returns a flow for one schedule id without suspending the caller.
     */
    Flow<ScheduleMatterVisitDetail> observeScheduleById(long id);
}
