/*
 * Implements ScheduleSettingsSource by exposing the Flow from
 * ScheduleNotificationFlowProvider.flow() directly, with no mapping, so settings come from that
 * provider.
 */
package app.domain.schedule;

import app.notification.schedule.ScheduleNotificationFlowProvider;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.Flow;

/**
 * 스케줄 설정 변경 구현체
 */
public final class ScheduleSettingsSourceImpl implements ScheduleSettingsSource {
    private final ScheduleNotificationFlowProvider scheduleSettingsRepository;

    public ScheduleSettingsSourceImpl(ScheduleNotificationFlowProvider scheduleSettingsRepository) {
        Intrinsics.checkNotNullParameter(scheduleSettingsRepository, "scheduleSettingsRepository");
        this.scheduleSettingsRepository = scheduleSettingsRepository;
    }

    @Override
    public Flow observeScheduleSettings() {
        // flow() is called on each invocation; the returned Flow is not cached in this class.
        return scheduleSettingsRepository.flow();
    }
}
