package biz.sysazo.fleet.mapcore

import app.map.control.MapController

/**
 * Refreshes the typhoon layer both when a view change starts and ends.
 */
class MapCallbackAdapter(private val core: MapViewCore) : MapController.StateListener {
    override fun onStart() {
        core.getMapInstance()?.refreshTyphoon()
    }

    override fun onCancel() {}

    override fun onEnd() {
        core.getMapInstance()?.refreshTyphoon()
    }
}
