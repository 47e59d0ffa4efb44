/*
 * Implements ScheduleRemover by forwarding the id to RouteScheduleRepository.archiveTrip, so
 * removal here archives the trip, returning its result or suspension marker unchanged.
 */
package app.domain.schedule;

import app.repository2.RouteScheduleRepository;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

/**
 * 스케줄 삭제 구현체
 */
public final class ScheduleRemoverImpl implements ScheduleRemover {
    private final RouteScheduleRepository scheduleRepository;

    public ScheduleRemoverImpl(RouteScheduleRepository scheduleRepository) {
        Intrinsics.checkNotNullParameter(scheduleRepository, "scheduleRepository");
        this.scheduleRepository = scheduleRepository;
    }

    @Override
    public Object removeSchedule(long id, Continuation continuation) {
        // No existence check on the id is made before archiving.
        return scheduleRepository.archiveTrip(id, continuation);
    }
}
