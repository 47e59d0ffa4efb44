/*
 * Follows the same one-shot flow as FirstLayoutChangeListener and differs only in passing false as
 * the third argument to invokeApplyMapPosition.
 */
package biz.sysazo.fleet.mapcore

import android.view.View

/**
 * レイアウト変更時に追従状態を再適用する [View.OnLayoutChangeListener] 実装クラス。
 *
 * 最初のレイアウト変更で自身を解除し、第 3 引数に `false` を渡して [MapViewCore] に適用する。
 */
class NoAnimLayoutChangeListener(

    /** 地図コアのインスタンス。 */
    private val core: MapViewCore,

) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // Unregistering before anything else keeps the listener one-shot, even if the map instance
        // or the view size is null.
        view.removeOnLayoutChangeListener(this)
        val mapInstance = core.getMapInstance() ?: return
        val position = core.invokeGetViewSize(mapInstance) ?: return
        // The tracking flag is read when the layout changes, not when the listener is constructed.
        val enabled = core.locationTrackingStateHolder.isTracking()
        core.invokeApplyMapPosition(position, enabled, false)
    }

}
