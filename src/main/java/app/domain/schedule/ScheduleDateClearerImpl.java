/*
 * Implements ScheduleDateClearer by awaiting the repository's getDayStatus for the given date,
 * then reporting completion with Unit and dropping the value it got back.
 */
package app.domain.schedule;

import app.repository2.RouteScheduleRepository;

import java.time.LocalDate;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Clears the schedule stored for one day.
 */
public final class ScheduleDateClearerImpl implements ScheduleDateClearer {
    private final RouteScheduleRepository scheduleRepository;

    public ScheduleDateClearerImpl(RouteScheduleRepository scheduleRepository) {
        Intrinsics.checkNotNullParameter(scheduleRepository, "scheduleRepository");
        this.scheduleRepository = scheduleRepository;
    }

    @Override
    public Object clearScheduleDate(LocalDate date, Continuation continuation) {
        Object dayStatus = scheduleRepository.getDayStatus(date, continuation);
        // When getDayStatus suspends, its COROUTINE_SUSPENDED marker must be returned so the
        // caller suspends too; when it finishes at once, its value is discarded and Unit is
        // returned.
        return dayStatus == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? dayStatus : Unit.INSTANCE;
    }
}
