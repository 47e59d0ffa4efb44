package app.domain.schedule;

import app.repository2.RouteScheduleRepository;

import java.time.LocalDate;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * 스케줄 상태 갱신을 담당하는 구현체
 */
public final class ScheduleRefresherImpl implements ScheduleRefresher {
    private final RouteScheduleRepository scheduleRepository;

    public ScheduleRefresherImpl(RouteScheduleRepository scheduleRepository) {
        Intrinsics.checkNotNullParameter(scheduleRepository, "scheduleRepository");
        this.scheduleRepository = scheduleRepository;
    }

    @Override
    public Object refreshSchedule(LocalDate date, Continuation continuation) {
        Object dayStatus = scheduleRepository.getDayStatus(date, continuation);
        // The day status itself is dropped and callers get Unit. COROUTINE_SUSPENDED must still be
        // passed up so that the caller suspends as well.
        return dayStatus == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? dayStatus : Unit.INSTANCE;
    }
}
