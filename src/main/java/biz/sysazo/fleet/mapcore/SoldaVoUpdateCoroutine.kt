/*
 * Suspend helper that passes the NTSoldaVoData straight to the core's state holder through
 * updateSoldaVo.
 */
package biz.sysazo.fleet.mapcore

import com.sysazo.components.map3.render.manager.soldavo.NTSoldaVoData

/**
 * 道路規制情報を [core] の状態ホルダーへ渡して更新する。
 */
internal suspend fun updateSoldaVoCoroutine(core: MapViewCore, soldaVoData: NTSoldaVoData) {
    core.getStateHolder().updateSoldaVo(soldaVoData)
}
