/*
 * Sends a navigation finish event through LocationNavigationStarter when the spot index is between
 * 1 and 299 and the target spot differs from the last accepted one. The filtering runs
 * synchronously on the caller's thread. Only the send is launched on the application scope. Each
 * accepted update cancels the unfinished previous send.
 */
package app.offroute

import app.navigation5.LocationNavigationStarter
import app.reroute.GuidanceStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * ナビ終了イベントを送信するチェッカ
 *
 * @property applicationScope アプリケーションスコープ
 * @property sendNavigationFinishEvent ナビ終了イベントを送信するユースケース
 */
internal class NavigationFinishSender(
    private val applicationScope: CoroutineScope,
    private val sendNavigationFinishEvent: LocationNavigationStarter,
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
        // 1〜299の範囲外なら送信しない
        if (data.spotIndex <= 0 || 300 <= data.spotIndex) return
        // 目的地番号が同じなら送信しない
        val lastData = this.lastData
        // The first update after construction or stop passes this check whatever its target spot.
        if (lastData != null && lastData.targetSpot == data.targetSpot) return
        // 送信データの更新
        this@NavigationFinishSender.lastData = data
        // まだ通知結果が出ていなければキャンセルする
        sendJob?.cancel()
        // ナビ終了イベントを送信する
        sendJob = applicationScope.launch {
            // lastData is set before sending, so a failed send for this target is not repeated.
            sendNavigationFinishEvent.startNavigation(data.targetSpot, data.carTypeCode)
        }
    }
}
