/*
 * Handles map gestures, but acts only on a fling: it converts the fling's screen point to a map
 * coordinate and emits that coordinate through the core's state holder.
 */
package biz.sysazo.fleet.mapcore

import app.map.control.MapController
import location.NTGeoLocationMappersKt.toMapCoordinate

/**
 * 地図ビューのジェスチャーを受け取り、タップされた座標を [MapController] で地図座標に変換して
 * ビューの状態ホルダーへ通知するリスナークラス。
 */
class MapTouchListener(

    /** 地図コントローラー。ジェスチャーイベントの座標変換に使用する。 */
    private val controller: MapController,

    /** 地図コアのインスタンス。状態ホルダーへの通知先を解決するために使用する。 */
    private val core: MapViewCore,

) : MapController.GestureListener {

    override fun onFling(x: Float, y: Float): Boolean {
        // groundToLocation turns the view x and y into a location, which toMapCoordinate then
        // converts before it is emitted.
        val location = toMapCoordinate(controller.groundToLocation(x, y))
        val stateHolder = core.getStateHolder()
        stateHolder.emitCoordinate(location)
        return true
    }

    /**
     * Double tap, scroll and tap all return false and emit nothing.
     */
    override fun onDoubleTap(): Boolean = false

    override fun onScroll(x: Float, y: Float): Boolean = false

    override fun onTap(): Boolean = false

}
