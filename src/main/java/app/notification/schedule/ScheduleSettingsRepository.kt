/*
 * Adapts the data source's untyped flow so that each value it emits reaches collectors as a
 * ScheduleListDisplaySetting built from that value read as a Boolean. Each call to flow() wraps a
 * fresh upstream flow, and collecting the wrapper collects upstream through a collector that
 * converts and forwards values one by one, in order.
 */
package app.notification.schedule

import app.schedule.data.ScheduleFlowSource
import app.schedule2.ScheduleListDisplaySetting
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ScheduleSettingsRepository(
    private val scheduleSettingsDataSource: ScheduleFlowSource,
) : ScheduleNotificationFlowProvider {

    private class ScheduleSettingsFlow(private val flow: Flow<Any?>) :
        Flow<ScheduleListDisplaySetting> {
        private class ScheduleSettingsCollector(
            private val collector: FlowCollector<ScheduleListDisplaySetting>,
        ) : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                // A null or non-Boolean value makes the cast throw inside emit, which ends the
                // collection with that exception.
                collector.emit(ScheduleListDisplaySetting(value as Boolean))
            }
        }

        override suspend fun collect(collector: FlowCollector<ScheduleListDisplaySetting>) {
            flow.collect(ScheduleSettingsCollector(collector))
        }
    }

    override fun flow(): Flow<ScheduleListDisplaySetting> =
        ScheduleSettingsFlow(scheduleSettingsDataSource.observeMatters())

}
