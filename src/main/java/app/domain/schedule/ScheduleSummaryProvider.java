package app.domain.schedule;

import app.schedule2.MatterVisitDetailFeatureAvailability;

import kotlinx.coroutines.flow.Flow;

/**
 * 스케줄 요약 정보를 제공하는 추상 인터페이스
 */
public interface ScheduleSummaryProvider {
    /**
     * Returns the summary flow directly, without suspending the caller.
     */
    Flow<MatterVisitDetailFeatureAvailability> observeScheduleSummary();
}
