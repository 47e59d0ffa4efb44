/*
 * On the first layout change after it is added, moves the controller's camera to the stored region
 * using the stored options.
 */
package biz.sysazo.fleet.mapcore

import android.view.View
import app.geo.CameraPositionOptions
import app.map.control.MapController
import com.sysazo.components.common.location.GeoRegion

class OneShotLayoutListener(
    private val controller: MapController,
    private val location: GeoRegion,
    private val options: CameraPositionOptions
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Detaching before the move keeps later layout passes from repeating the camera move.
        view.removeOnLayoutChangeListener(this)
        controller.moveTo(location, options, false, null)
    }
}
