/*
 * Starts and stops navigation tracking through a sequence of controller calls. start blocks its
 * caller while it reads the latest own location and the current settings, builds a
 * NavigationConfig from them and hands it to RouteSimulationManager. It then resumes guidance and
 * positioning, and reports the start last. stop reports the stop first, then shuts the manager
 * down.
 */
package app.navigation4

import android.content.Context
import api.ParamProvider
import app.location2.GetLatestSelfLocation
import app.positioning.ForegroundServiceController
import com.sysazo.libra.core.RouteSimulationManager
import kotlinx.coroutines.runBlocking
import navigation2.RouteGuidanceController
import navigation3.NavigationConfig
import navigation3.NavigationEventRelay
import settings.GetGpsLogSendInterval
import settings.IsDebugLogEnabled
import tracking.TrackingService
import usersettings.IsNavigationVibrationEnabled

class LibraTrackingService(
    private val context: Context,
    private val contentHeader: ParamProvider,
    private val getLatestSelfLocation: GetLatestSelfLocation,
    private val isLibraDebugLogEnabled: IsDebugLogEnabled,
    private val getCompanySettingGpsLogSendInterval: GetGpsLogSendInterval,
    private val isNavigationVibrationEnabled: IsNavigationVibrationEnabled,
    private val notificationDriver: NavigationEventRelay,
    private val positioningController: PositioningController,
    private val navigationController: RouteGuidanceController,
    private val libraAppStatusEventHandler: ForegroundServiceController
) : TrackingService {

    override fun stop() {
        libraAppStatusEventHandler.onLibraStopped()
        RouteSimulationManager.shutdown()
    }

    override fun start() {
        // runBlocking makes start return only after every step below has finished, so the caller's
        // thread waits on the location lookup and settings reads.
        runBlocking {
            // SDKの初期化
            val location = getLatestSelfLocation()
            // The location and settings are read once, here, so later setting changes reach this
            // config only on the next start.
            val config = NavigationConfig(
                    context,
                    contentHeader,
                    location.coordinate,
                    isLibraDebugLogEnabled(),
                    getCompanySettingGpsLogSendInterval(),
                    isNavigationVibrationEnabled(),
                    notificationDriver
            )
            // The config must reach the manager before guidance and positioning resume, since they
            // follow it in this block.
            RouteSimulationManager.canAccept(config)

            // ナビゲーションの再開
            navigationController.resumeGuidance()

            // 測位の再開
            positioningController.refreshInterval()

            // The start is reported only after guidance and positioning have resumed.
            libraAppStatusEventHandler.onLibraStarted()
        }
    }
}
