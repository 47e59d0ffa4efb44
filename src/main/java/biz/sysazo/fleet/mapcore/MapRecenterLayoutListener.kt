/*
 * Recenters the map after the next layout. It detaches itself, then builds an offset from the view
 * size and the border width in pixels, and applies that offset only when it differs from the
 * current center pixels.
 */
package biz.sysazo.fleet.mapcore

import android.view.View
import map.layout.BorderWidth

class MapRecenterLayoutListener(
    private val core: MapViewCore,
    private val borderWidth: BorderWidth
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // The listener is removed first, so it runs on one layout change only, even when a later
        // step returns early.
        view.removeOnLayoutChangeListener(this)
        val mapController = core.getMapInstance() ?: return
        // If either the map or the view size is missing, it stops without a retry, because the
        // listener is already gone.
        val viewSize = core.invokeGetViewSize(mapController) ?: return
        // The border width is converted with the core's context and truncated to Int before the
        // offset is computed.
        val widthPixels = borderWidth.toPixels(core.getContext())
        val offset = core.getOffsetCalculator().createScaleBarWithOffset(viewSize.width, viewSize.height, widthPixels.toInt())
        val currentMap = core.getMapInstance()
        // Skip the move when xRatio equals centerPixelX and yRatio equals centerPixelY.
        if (currentMap != null && offset.xRatio == currentMap.centerPixelX) {
            val sameTiltMap = core.getMapInstance()
            if (sameTiltMap != null && offset.yRatio == sameTiltMap.centerPixelY) {
                return
            }
        }
        core.getMapInstance()?.setCenterOffset(offset.xRatio, offset.yRatio, false)
    }
}
