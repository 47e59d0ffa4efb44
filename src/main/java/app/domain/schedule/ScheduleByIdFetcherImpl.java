/*
 * Implements ScheduleByIdFetcher by forwarding the id to RouteScheduleRepository.deleteTrip and
 * returning that suspending call's result or suspension marker as is.
 */
package app.domain.schedule;

import app.repository2.RouteScheduleRepository;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

/**
 * ID 기반 스케줄 처리 구현체
 */
public final class ScheduleByIdFetcherImpl implements ScheduleByIdFetcher {
    private final RouteScheduleRepository scheduleRepository;

    public ScheduleByIdFetcherImpl(RouteScheduleRepository scheduleRepository) {
        Intrinsics.checkNotNullParameter(scheduleRepository, "scheduleRepository");
        this.scheduleRepository = scheduleRepository;
    }

    @Override
    public Object fetchScheduleById(long id, Continuation continuation) {
        // Callers receive the outcome of deleteTrip for this id; nothing else is read or combined.
        return scheduleRepository.deleteTrip(id, continuation);
    }
}
