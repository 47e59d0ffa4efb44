/*
 * Implements ScheduleFlowSource by returning RouteScheduleRepository.observeTrip for the id, so
 * each subscriber collects the repository's Flow directly.
 */
package app.domain.schedule;

import app.repository2.RouteScheduleRepository;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.Flow;

/**
 * 스케줄 데이터 소스 구현체
 */
public final class ScheduleFlowSourceImpl implements ScheduleFlowSource {
    private final RouteScheduleRepository scheduleRepository;

    public ScheduleFlowSourceImpl(RouteScheduleRepository scheduleRepository) {
        Intrinsics.checkNotNullParameter(scheduleRepository, "scheduleRepository");
        this.scheduleRepository = scheduleRepository;
    }

    @Override
    public Flow observeScheduleById(long id) {
        // No filtering or mapping is added, and the id is passed through unchecked.
        return scheduleRepository.observeTrip(id);
    }
}
