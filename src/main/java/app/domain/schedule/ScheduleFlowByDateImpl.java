/*
 * Implements ScheduleFlowByDate as a thin adapter: the date is null-checked and passed to
 * RouteScheduleRepository.observeDay, whose Flow is returned with no operators added.
 */
package app.domain.schedule;

import app.repository2.RouteScheduleRepository;

import java.time.LocalDate;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.Flow;

/**
 * 날짜별 스케줄 관찰 구현체
 */
public final class ScheduleFlowByDateImpl implements ScheduleFlowByDate {
    private final RouteScheduleRepository scheduleRepository;

    public ScheduleFlowByDateImpl(RouteScheduleRepository scheduleRepository) {
        Intrinsics.checkNotNullParameter(scheduleRepository, "scheduleRepository");
        this.scheduleRepository = scheduleRepository;
    }

    @Override
    public Flow observeScheduleByDate(LocalDate targetDate) {
        // A null date throws here, naming targetDate, before the repository is touched.
        Intrinsics.checkNotNullParameter(targetDate, "targetDate");
        return scheduleRepository.observeDay(targetDate);
    }
}
