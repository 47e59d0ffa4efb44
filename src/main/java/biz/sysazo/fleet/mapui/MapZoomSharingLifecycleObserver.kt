/*
 * On each resume, fetches a zoom value from zoomSource and applies it to the map it awaits through
 * binder; on pause, it reads the map's zoom. Both run in coroutines on the owner's lifecycleScope,
 * so they are cancelled when that owner is destroyed.
 */
package biz.sysazo.fleet.mapui

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import binding.MapBinder
import app.settings.MapSettingFetcher
import kotlinx.coroutines.launch

class MapZoomSharingLifecycleObserver : DefaultLifecycleObserver {

    private lateinit var zoomSource: MapSettingFetcher
    private val MapZoomSharingLifecycleObserver.binder: MapBinder? get() = null

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        owner.lifecycleScope.launch {
            val zoom = zoomSource.fetch() as Float
            binder!!.awaitMap().setZoom(zoom.toFloat())
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        owner.lifecycleScope.launch {
            binder!!.awaitMap().getZoom()
        }
    }
}
