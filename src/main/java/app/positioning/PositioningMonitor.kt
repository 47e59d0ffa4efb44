/*
 * Turns a navigation controller's observer callbacks into updates of the positioning state, the
 * GPS-reception state and the saved self location. attachListener registers an inner observer on
 * the controller and keeps it so that release can unregister it. Each callback launches a
 * coroutine on the scope passed to attachListener and runs the update use cases there. Position
 * payloads from both route-state callbacks and raw positioning callbacks are mapped to
 * SelfLocation by two parallel converters. fetchMapData reads the controller's current positioning
 * flag directly.
 */
package app.positioning

import android.util.Log
import app.flow2.DateTimeConverter
import app.location2.ClearGpsGotState
import app.location2.SaveSelfLocation
import app.location2.UpdateGpsGotState
import app.location2.UpdatePositioningState
import app.map.core.MapCoreOperations
import app.map.orientation.SelfDirection
import app.navigation2.NavigationListener
import app.navigation2.NavigationObserver
import com.sysazo.components.navi.navigation.RouteLocationState
import com.sysazo.components.positioning.location.NTPositioningData
import geo.GeoCoordinate
import geo.SelfLocation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PositioningMonitor(
    private val libraController :NavigationListener,
    private val updateGpsGotState: UpdateGpsGotState,
    private val clearGpsGotState: ClearGpsGotState,
    private val updatePositioningState: UpdatePositioningState,
    private val saveSelfLocation: SaveSelfLocation,
) : MapCoreOperations {

    /**
     * Stays null until attachListener runs; in that case release only logs.
     */
    private var listenerImpl : NavigationObserver? = null

    /**
     * Both positions are read in milliseconds and go through fromMilliSecOrUnspecified.
     */
    private fun RouteLocationState.toSelfLocation() : SelfLocation {
        return SelfLocation(
            GeoCoordinate.of(this.location.latitudeMillSec, this.location.longitudeMillSec),
            SelfDirection.constructor_impl(this.positioningData.direction.toFloat()),
            // -1 means the accuracy is unknown
            this.positioningData.orgGpsData?.accuracy2?.takeIf { it != -1f },
            this.positioningData.orgGpsData?. let {
                // createdAt stays null when orgGpsData is null; otherwise the timestamp is read as
                // epoch milliseconds.
                DateTimeConverter.fromEpochMillis(it.timestamp)
            },
            null,
        )
    }

    /**
     * Mirrors the RouteLocationState converter, except that the coordinates come from
     * latitudePosition and longitudePosition on the data itself. An accuracy of -1f becomes null,
     * while 8.5f passes through unchanged, and the fifth argument is always null.
     */
    private fun NTPositioningData.toSelfLocation(): SelfLocation {
        return SelfLocation(
            GeoCoordinate.of(latitudePosition, longitudePosition),
            SelfDirection.constructor_impl(direction.toFloat()),
            // -1 means the accuracy is unknown
            this.orgGpsData?.accuracy2?.takeIf { it != -1f },
            this.orgGpsData?. let {
                DateTimeConverter.fromEpochMillis(it.timestamp)
            },
            null,
        )
    }


    override suspend fun fetchMapData() {
        // Reads the controller's current positioning flag once, instead of waiting for a callback
        // to report it.
        updatePositioningState.execute(libraController.isPositioning())
    }

    override fun release() {
        listenerImpl?.let {
            libraController.removeListener(it)
        }
        Log.d(PositioningMonitor::class.simpleName, "Listener has been removed")
    }

    override fun attachListener(scope : CoroutineScope) {
        // The observer is added to the controller before it is stored, so callbacks can start
        // arriving through the given scope right away.
        PositioningListenerImpl(scope).also {
            libraController.addListener(it)
            listenerImpl = it
        }
        Log.d(PositioningMonitor::class.simpleName, "Listener has been set up")
    }

    private inner class PositioningListenerImpl(private val scope: CoroutineScope) : NavigationObserver {

        override fun onNavigationState(state: RouteLocationState, gpsGot: Boolean) {
            // Each callback starts its own coroutine, so the updates run in order inside it.
            // Updates from separate callbacks may interleave, depending on the scope's dispatcher.
            scope.launch {
                updateGpsGotState.execute(gpsGot)
                updatePositioningState.execute(true)
                state?.let {
                    saveSelfLocation.execute(it.toSelfLocation())
                }
            }
        }

        override fun onNavigationEnd() {
            // Ending navigation clears the GPS-reception state rather than setting it, and then
            // marks positioning as off.
            scope.launch {
                clearGpsGotState.execute()
                updatePositioningState.execute(false)
            }
        }
        override fun onLocationUpdate(data: NTPositioningData, gpsGot: Boolean) {
            scope.launch {
                updateGpsGotState.execute(gpsGot)
                updatePositioningState.execute(true)
                data?.let {
                    saveSelfLocation.execute(it.toSelfLocation())
                }
            }
        }
        /**
         * Only the positioning flag is written here; the GPS-reception state and the saved
         * location keep their previous values.
         */
        override fun onPositioningStopped() {
            scope.launch {
                updatePositioningState.execute(true)
            }
        }
    }
}
