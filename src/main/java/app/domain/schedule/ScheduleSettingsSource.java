package app.domain.schedule;

import app.schedule2.ScheduleListDisplaySetting;

import kotlinx.coroutines.flow.Flow;

/**
 * 스케줄 설정 변경을 관찰하기 위한 추상 인터페이스
 */
public interface ScheduleSettingsSource {
    /**
     * Returns the settings flow directly, without suspending the caller.
     */
    Flow<ScheduleListDisplaySetting> observeScheduleSettings();
}
