/*
 * Supplies a Flow of ScheduleListDisplaySetting values for callers to collect.
 */
package app.notification.schedule;

import app.schedule2.ScheduleListDisplaySetting;
import kotlinx.coroutines.flow.Flow;

public interface ScheduleNotificationFlowProvider {
    Flow<ScheduleListDisplaySetting> flow();
}
