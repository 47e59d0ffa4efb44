/*
 * Feeds a fixed flow of stored flag values into ScheduleSettingsRepository and reads them back
 * through ScheduleSettingsSourceImpl. It expects each value to arrive as a
 * ScheduleListDisplaySetting, in the same order.
 */
package app.notification.schedule

import app.domain.schedule.ScheduleSettingsSourceImpl
import app.schedule.data.ScheduleFlowSource
import app.schedule2.ScheduleListDisplaySetting
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The stored "hide finished matters" flag reaches the schedule settings as display settings. */
class ScheduleSettingsRepositoryTest {

    /**
     * This fake source emits the given values in order and then completes, which lets toList
     * return.
     */
    private fun source(vararg values: Any?) = object : ScheduleFlowSource {
        override fun observeMatters(): Flow<*> = flowOf(*values)
    }

    @Test
    fun eachStoredFlagBecomesADisplaySetting() = runBlocking {
        val settings = ScheduleSettingsSourceImpl(ScheduleSettingsRepository(source(true, false)))
        assertEquals(
            listOf(ScheduleListDisplaySetting(true), ScheduleListDisplaySetting(false)),
            settings.observeScheduleSettings().toList(),
        )
    }

}
