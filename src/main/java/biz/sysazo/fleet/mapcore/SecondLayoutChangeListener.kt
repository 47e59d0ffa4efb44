/*
 * Behaves the same as FirstLayoutChangeListener: it unregisters on the first layout change and
 * then, if both the map instance and its view-size value are non-null, reapplies the current
 * tracking flag with true as the third argument.
 */
package biz.sysazo.fleet.mapcore

import android.view.View

/**
 * レイアウト変更時に自車位置の追従状態を再適用する [View.OnLayoutChangeListener] 実装クラス。
 *
 * 最初のレイアウト変更で自身を解除し、現在の地図インスタンスから得た値と追従状態を [MapViewCore] に適用する。
 */
class SecondLayoutChangeListener(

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
        view.removeOnLayoutChangeListener(this)
        // A null result from either call leaves the state unapplied, and because the listener is
        // already removed it does not retry.
        val mapInstance = core.getMapInstance() ?: return
        val position = core.invokeGetViewSize(mapInstance) ?: return
        val enabled = core.locationTrackingStateHolder.isTracking()
        core.invokeApplyMapPosition(position, enabled, true)
    }

}
