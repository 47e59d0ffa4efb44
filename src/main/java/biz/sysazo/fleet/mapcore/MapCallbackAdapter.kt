package biz.sysazo.fleet.mapcore

import app.map.control.MapController

/**
 * Resets the map view both when a view change starts and ends.
 */
class MapCallbackAdapter(private val core: MapViewCore) : MapController.StateListener {
    override fun onStart() {
        core.getMapInstance()?.resetView()
    }

    override fun onCancel() {}

    override fun onEnd() {
        core.getMapInstance()?.resetView()
    }
}
