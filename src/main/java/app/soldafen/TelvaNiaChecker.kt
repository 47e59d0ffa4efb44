/*
 * Sends a schedule's requested status through the shared send manager, but only when the lookup
 * finds a current status that differs from the requested one. In every other case it returns false
 * without sending.
 */
package app.soldafen

import android.content.Context
import app.core.TelvaNiaSendManager
import app.domain.schedule.ScheduleStatusUpdater
import matter.TelvaNiaId
import schedule2.MapMarker

class TelvaNiaChecker(
    private val context: Context,
    private val getCurrentTelvaNiaId: MapMarker
) : ScheduleStatusUpdater {
    override suspend fun updateScheduleStatus(
        scheduleId: Long,
        telvaNiaId: Int
    ): Boolean {
        // A null lookup result ends the update with false before any comparison is made.
        val currentStatusId = getCurrentTelvaNiaId(id = scheduleId) ?: return false
        // Nothing to send when the schedule already has the requested status
        if (TelvaNiaId.equalsImpl0(currentStatusId, telvaNiaId)) {
            return false
        }
        val sendManager = TelvaNiaSendManager.getInstance(context)
        val statusText = TelvaNiaId.toValueString(telvaNiaId)
        return sendManager.sendManualStatus(
            statusText,
            scheduleId
        )
    }
}
