/*
 * Watches guidance status updates and accepts a changed on-route state only after it has been
 * reported five updates in a row. When the accepted state is the matched off-route state and the
 * route is not reroutable, it launches a navigation start in the application scope and speaks an
 * off-route message. The accepted state and the counter are shared by update and stop.
 */
package app.offroute

import android.content.Context
import app.navigation5.ScheduledNavigationStarter
import app.reroute.GuidanceStatus
import biz.sysazo.fleet.R
import tts.TtsController
import com.sysazo.components.routesearch.guidance.NTGuidanceRouteMatchResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class OffRouteHandler(
    private val context: Context,
    private val applicationScope: CoroutineScope,
    private val ttsController: TtsController,
    private val sendNavigationOffRouteEvent: ScheduledNavigationStarter
) : RainfallCallback {

    private var lastMatch: GuidanceStatus? = null
    private var offRouteCount: Int = 0

    private var job: Job? = null

    override fun start() {
        // Cancels any pending navigation start but leaves the accepted state and the counter as
        // they are.
        job?.cancel()
    }

    override fun stop() {
        // Clearing lastMatch means the next accepted state must be on-route again.
        lastMatch = null
        offRouteCount = 0
    }

    override fun update(data: GuidanceStatus) {
        if (hasRouteStateChanged(data)) {
            // Only act once the changed state has been reported five times in a row
            offRouteCount += 1
            if (5 <= offRouteCount) {
                // Accepting the state resets the counter, so the next change needs five reports too.
                lastMatch = data
                offRouteCount = 0
                // A change can only be to one of the two matched states, so this branch means
                // matched off-route.
                if (!data.isReroutable && data.onRouteState != NTGuidanceRouteMatchResult.ONROUTE_STATE.ONROUTE_STATUS_MMVALID_ONROUTE) {
                    // Only the latest launched start is tracked.
                    job?.cancel()
                    job = applicationScope.launch {
                        sendNavigationOffRouteEvent.startNavigation(data.targetSpot, data.carTypeCode)
                    }
                    val message = context.getString(R.string.designated_route_off_route)
                    ttsController.speak(message, 2)
                }
            }
        } else offRouteCount = 0
    }

    private fun hasRouteStateChanged(data: GuidanceStatus): Boolean {
        return when (data.onRouteState) {
            NTGuidanceRouteMatchResult.ONROUTE_STATE.ONROUTE_STATUS_MMVALID_ONROUTE,
            NTGuidanceRouteMatchResult.ONROUTE_STATE.ONROUTE_STATUS_MMVALID_OFFROUTE -> {
                // With nothing accepted yet, an off-route report is not a change.
                if (lastMatch == null && data.onRouteState == NTGuidanceRouteMatchResult.ONROUTE_STATE.ONROUTE_STATUS_MMVALID_OFFROUTE) {
                    false
                } else {
                    // For example, with lastMatch null and an on-route report, null differs from
                    // ONROUTE, so it counts.
                    lastMatch?.onRouteState != data.onRouteState
                }
            }
            else -> false
        }
    }
}
