/*
 * Sends the guided arrival time for the current target spot to SpotNavigationStarter when a
 * GuidanceStatus update counts as a new arrival estimate. update launches on the app scope and
 * runs isArrived against the last accepted status. If that passes, it stores the status, calls
 * start to cancel any earlier send and clear the sent flag, and launches a child job that sets
 * arrivalSent only on Result.Success. stop clears lastData, so the next update that has an arrival
 * time is sent.
 */
package app.offroute

import app.navigation5.SpotNavigationStarter
import app.reroute.GuidanceStatus
import app.result.Result
import app.settings2.CompanySettingsLimitSource
import com.sysazo.components.common.location.NTLocationUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import location.NTGeoLocationMappersKt

/**
 * 予定到着時刻（ガイド上の到着時刻）を送信するチェッカ
 *
 * @property appScope アプリケーションスコープ
 * @property updateNavigationArrivalTime 予定到着時刻送信ユースケース
 * @property getTargetSpotThreshold 次目的地送信のしきい値
 */
internal class NavigationArrivalChecker(
    private val appScope: CoroutineScope,
    private val updateNavigationArrivalTime: SpotNavigationStarter,
    private val getTargetSpotThreshold: CompanySettingsLimitSource,
) : RainfallCallback {

    /**
     * Last status that passed isArrived; the next update is compared against it.
     */
    private var lastData: GuidanceStatus? = null
    /**
     * True only after a successful send for lastData; isArrived reads it to decide whether to
     * resend.
     */
    private var arrivalSent: Boolean = false
    private var checkJob: Job? = null

    override fun start() {
        // チェッカの開始とともに送信済みフラグをリセットする
        checkJob?.cancel()
        arrivalSent = false
    }

    override fun stop() {
        lastData = null
    }

    override fun update(data: GuidanceStatus) {
        appScope.launch {
            // 目的地到着判定
            if (!isArrived(data)) return@launch
            // 送信データの更新
            lastData = data
            // チェックする前に一度クリアする
            start()
            // 目的地までの予定到着時刻を通知する
            checkJob = launch {
                // isArrived has already returned false for this data when arrivalTime was null.
                val eta = data.arrivalTime!!
                val result = updateNavigationArrivalTime.startNavigation(eta, data.targetSpot, data.carTypeCode)
                // On failure arrivalSent stays false, so a later update with the same spot and
                // time is resent once checkJob is no longer active.
                if (result is Result.Success<*>) {
                    arrivalSent = true
                }
            }
        }
    }

    /**
     * Example: same spot and same time, with the earlier job finished but failed, gives true. A
     * different spot with limit 100 gives true at distance 150 and false at distance 80.
     */
    private suspend fun isArrived(data: GuidanceStatus): Boolean {
        if (data.arrivalTime == null) return false
        val lastData = this.lastData ?: return true
        // 目的地番号が同じかで処理を分岐
        return if (data.targetSpot == lastData.targetSpot) {
            when {
                // 予定到着時刻が更新された場合
                data.arrivalTime != lastData.arrivalTime -> true
                // 通知が送信されていなければ再送する
                checkJob?.isActive != true && !arrivalSent -> true
                else -> false
            }
        } else {
            // 前回目的地と現在位置の距離チェック
            val spot = lastData.targetSpot?.coordinate?.let { NTGeoLocationMappersKt.toNTGeoLocation(it) }
            // spot is null when the last target spot has no coordinate.
            val distance = NTLocationUtil.getDistance(spot, data.currentLocation)
            // 前回目的地から車両がしきい値より離れていたら送信
            getTargetSpotThreshold.getLimit() < distance
        }
    }
}
