/*
 * Implements ScheduleTextUpdater by sending the id and new text to
 * RouteScheduleRepository.renameTrip and returning its result or suspension marker unchanged.
 */
package app.domain.schedule;

import app.repository2.RouteScheduleRepository;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

/**
 * 스케줄 텍스트 필드 업데이트 구현체
 */
public final class ScheduleTextUpdaterImpl implements ScheduleTextUpdater {
    private final RouteScheduleRepository scheduleRepository;

    public ScheduleTextUpdaterImpl(RouteScheduleRepository scheduleRepository) {
        Intrinsics.checkNotNullParameter(scheduleRepository, "scheduleRepository");
        this.scheduleRepository = scheduleRepository;
    }

    @Override
    public Object updateScheduleText(long id, String text, Continuation continuation) {
        // The text is neither null-checked nor trimmed here, so an empty string reaches renameTrip
        // as given.
        return scheduleRepository.renameTrip(id, text, continuation);
    }
}
