/*
 * Implements ScheduleListUpdater by passing the whole list to RouteScheduleRepository.updateTrips
 * in one call and returning its result or suspension marker unchanged.
 */
package app.domain.schedule;

import app.repository2.RouteScheduleRepository;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

/**
 * 다중 스케줄 업데이트 구현체
 */
public final class ScheduleListUpdaterImpl implements ScheduleListUpdater {
    private final RouteScheduleRepository scheduleRepository;

    public ScheduleListUpdaterImpl(RouteScheduleRepository scheduleRepository) {
        Intrinsics.checkNotNullParameter(scheduleRepository, "scheduleRepository");
        this.scheduleRepository = scheduleRepository;
    }

    @Override
    public Object updateScheduleList(List list, Continuation continuation) {
        // The raw List is forwarded with no null, empty or element-type check made here.
        return scheduleRepository.updateTrips(list, continuation);
    }
}
