package biz.sysazo.fleet.mapcore

import app.map.control.MapController

/**
 * Resets the map view both when a view change starts and ends.
 */
class MapCallbackAdapter(private val core: MapViewCore) : MapController.StateListener {
    override fun onViewChangeStart() {
        MapViewCore.getMapInstance(core)?.resetView()
    }

    override fun onViewChanging() {}

    override fun onViewChangeEnd() {
        MapViewCore.getMapInstance(core)?.resetView()
    }
}
