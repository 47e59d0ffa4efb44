/*
 * Sends the target spot and car type code through NavigationStarter when the guidance target
 * changes and the vehicle is farther than the threshold from the previous target. Each update runs
 * in a coroutine on the application scope and is compared with lastData. When accepted, the new
 * status is stored, any pending send is cancelled and a new child send job is launched. stop
 * clears lastData; start only cancels the pending job.
 */
package app.offroute

import app.navigation5.NavigationStarter
import app.reroute.GuidanceStatus
import app.settings2.CompanySettingsLimitSource
import com.sysazo.components.common.location.NTLocationUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import location.NTGeoLocationMappersKt

/**
 * 目的地を送信するチェッカ
 *
 * @property applicationScope アプリケーションスコープ
 * @property sendNavigationDestination 目的地を送信するユースケース
 * @property getTargetSpotThreshold 次目的地送信のしきい値
 */
internal class NavigationDestinationSender(
    private val applicationScope: CoroutineScope,
    private val sendNavigationDestination: NavigationStarter,
    private val getTargetSpotThreshold: CompanySettingsLimitSource,
) : RainfallCallback {

    private var lastData: GuidanceStatus? = null
    private var sendJob: Job? = null

    override fun start() {
        // 前回の送信ジョブをキャンセルする
        sendJob?.cancel()
    }

    override fun stop() {
        lastData = null
    }

    override fun update(data: GuidanceStatus) {
        applicationScope.launch {
            val lastData = this@NavigationDestinationSender.lastData
            // The first update after construction or stop skips both checks and is always sent.
            if (lastData != null) {
                // 目的地番号が同じなら送信しない
                if (lastData.targetSpot == data.targetSpot) return@launch
                // 前回目的地と現在位置の距離チェック
                val spot = lastData.targetSpot?.coordinate?.let { NTGeoLocationMappersKt.toNTGeoLocation(it) }
                // The comparison is strict: with limit 200, distance 200 is not sent and 201 is.
                val distance = NTLocationUtil.getDistance(spot, data.currentLocation)
                // 前回目的地との距離がしきい値以下なら送信不要
                if (getTargetSpotThreshold.getLimit() >= distance) return@launch
            }
            // 送信データの更新
            this@NavigationDestinationSender.lastData = data
            // まだ通知結果が出ていなければキャンセルする
            sendJob?.cancel()
            // 目的地を送信する
            sendJob = launch {
                // The result is not checked, and lastData is already updated, so a failed send is
                // not retried for the same spot.
                sendNavigationDestination.startNavigation(data.targetSpot, data.carTypeCode)
            }
        }
    }
}
