package biz.sysazo.fleet.mapcore.controller

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import app.display.MapTheme
import app.map.CameraZoomState
import geo.SelfLocation
import map.traffic.GpsState
import map.ui.MapFontUiState

/**
 * The map screen's view of one built map: the view to place, its lifecycle observer and the
 * operations the screen drives. [MapCoreController.buildMapView] hands it out.
 */
interface MapLayoutController {
    val mapBaseView: View

    fun observeLifecycle(): DefaultLifecycleObserver

    fun moveMapCenter(useCenterOffset: Boolean, animated: Boolean)

    fun setMarkerIcon(markerIcon: GpsState)

    fun setZoomSpecification(zoomSpecification: CameraZoomState)

    fun setLocationEnabled(enabled: Boolean)

    fun updateSelfLocation(selfLocation: SelfLocation)

    fun setZoomLevel(zoomLevel: Float)

    fun setHeadingUp(enabled: Boolean)

    fun setMapTheme(mode: MapTheme)

    suspend fun syncZoomLevel()

    fun setRainfallVisible(visible: Boolean)

    fun setTyphoonVisible(visible: Boolean)

    fun enableMap()

    fun disableMap()

    fun setFontUiState(fontUiState: MapFontUiState)
}
