/*
 * Launches one coroutine that runs invokeSetupSoldaVo and then invokeDefinedRegulation on the
 * current map instance, and stores the coroutine's Job in the core.
 */
package biz.sysazo.fleet.mapcore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 現在の地図インスタンスに対して規制情報の設定処理を順に実行するコルーチンを起動する。
 *
 * 起動したコルーチンの Job を [core] に保持する。
 */
internal fun startRefreshCoroutine(core: MapViewCore, scope: CoroutineScope) {
    val job = scope.launch {
        val mapInstance = core.getMapInstance()
        if (mapInstance != null) {
            core.invokeSetupSoldaVo(mapInstance)
        }
        // The map instance is fetched again here, so a null instance skips only this second step.
        core.getMapInstance()?.let { mapInstance ->
            core.invokeDefinedRegulation(mapInstance)
        }
    }
    core.setJob(job)
}
