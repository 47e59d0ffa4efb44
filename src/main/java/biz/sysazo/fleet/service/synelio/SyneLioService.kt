/*
 * A bound Android service that, once bound, clears stored emergency data through
 * clearStoredEmergency and registers libraListener on libraController; navigation callbacks then
 * start or stop a polling coroutine held in job. Polling calls fetchSyneLio right away and then
 * every 300,000 ms (five minutes), saving each successful result through saveSyneLio and handing
 * it to notifyEmergency. notifyEmergency either speaks the voice message through libraController,
 * when the app is running with guidance active, or posts a status-bar notification built by
 * buildEmergencyNotification. All callbacks share job: a non-null job blocks a second loop, and
 * onDestroy cancels it and unregisters the listener.
 */
package biz.sysazo.fleet.service.synelio

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import app.base.ActivityState
import app.navigation2.NavigationListener
import app.navigation2.NavigationObserver
import app.result.Result
import app.util2.AnalyticsLogger
import app.weather.emergency.MapMarker
import app.weather.emergency.MatterAutoUpdater
import app.weather.emergency.MatterCardMenuUseCase
import biz.sysazo.fleet.R
import biz.sysazo.fleet.app.TWDApplication
import biz.sysazo.fleet.app.TWDLauncherActivity
import com.sysazo.components.navi.navigation.RouteLocationState
import com.sysazo.components.positioning.location.NTPositioningData
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import weather.emergency.SyneLioNotificationData

/**
 * 気象緊急情報を通知するサービス
 */
@AndroidEntryPoint
class SyneLioService : SyneLioServiceBase() {

    companion object

    @Inject
    lateinit var saveSyneLio: MatterCardMenuUseCase

    @Inject
    lateinit var clearStoredEmergency: MatterAutoUpdater

    @Inject
    lateinit var getEmergencyNotificationData: MapMarker

    @Inject
    lateinit var libraController: NavigationListener

    // 気象緊急情報の定期取得ジョブ
    private var job: Job? = null

    private val binder = LocalBinder()

    // 経路ナビ遷移を監視する
    private val libraListener = object : NavigationObserver {
        override fun onNavigationState(state: RouteLocationState, isEnded: Boolean) {
            // startPolling does not check job itself, so this guard stops a second loop from
            // replacing the reference to the first one.
            if (job != null) return
            // 条件を満たしたら気象緊急情報の定期取得を開始
            if (isEnded) {
                startPolling()
            }
        }

        // Ending navigation stops polling and clears stored data, the same clearing that onBind
        // performs.
        override fun onNavigationEnd() {
            job?.cancel()
            // Resetting to null lets a later state or deviation callback pass the job != null
            // guard and start polling again.
            job = null

            launchClearEmergency()
        }

        override fun onLocationUpdate(positioningData: NTPositioningData, isDeviation: Boolean) {
            if (job != null) return
            if (isDeviation) startPolling()
        }

        // Unlike onNavigationEnd, this stops polling but leaves stored data in place.
        override fun onPositioningStopped() {
            job?.cancel()
            job = null
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        // 保存済みの気象緊急情報をクリア
        launchClearEmergency()

        // The listener is registered on every bind and removed only in onDestroy, not on unbind.
        libraController.addListener(libraListener)

        return binder
    }

    override fun onDestroy() {
        super.onDestroy()
        job?.cancel()
        job = null
        libraController.removeListener(libraListener)
    }

    private fun launchClearEmergency() {
        // The clear runs in the service's lifecycleScope, so it is cancelled if the service is
        // destroyed first.
        lifecycleScope.launch {
            clearStoredEmergency()
        }
    }

    /**
     * pollingを開始
     */
    fun startPolling() {
        // The loop never ends by itself; it stops only when job is cancelled, and delay is where
        // that cancellation takes effect.
        job = lifecycleScope.launch {
            // 即座に気象緊急情報を取得
            fetchSyneLio()
            while (true) {
                delay(300_000L)
                // 5分毎に気象緊急情報をチェック
                fetchSyneLio()
            }
        }
    }

    /**
     *  緊急情報をナビ画面に表示する処理
     *  @param emergency 緊急情報テキスト
     */
    private fun showEmergencyInNavi(emergency: String) {
        libraController.speak(emergency, 2)
    }

    /**
     * 気象緊急情報を取得し、状態に合わせて表示・通知
     */
    private suspend fun fetchSyneLio() {
        // Only Result.Success is handled; any other result is ignored, and the loop waits for the
        // next interval.
        when (val result = getEmergencyNotificationData.fetch()) {
            is Result.Success -> {
                val notificationData = result.value as SyneLioNotificationData
                // Data is saved before needsToNotify is checked, so it is stored even when nothing
                // is shown.
                saveSyneLio(notificationData.emergency)
                notifyEmergency(notificationData)
            }

            else -> {
            }
        }
    }

    /**
     *  アプリがフォアグランドかつナビ中かの判定
     */
    private fun isAppInForeground(): Boolean =
        (applicationContext as TWDApplication).getAuthSession() == ActivityState.ACTIVITIES_RUNNING &&
                libraController.isGuidanceActive()

    /**
     *  緊急情報通知のパターン判定
     */
    private fun notifyEmergency(notificationData: SyneLioNotificationData) {
        if (!notificationData.needsToNotify) return

        // For example, with the app running and guidance active, a result with
        // needsVoiceNotificationInNavigation true is spoken and needsMessageNotification is
        // ignored; otherwise only needsMessageNotification counts.
        if (isAppInForeground()) { // フォアグランドかつナビ遷移中の場合
            if (notificationData.needsVoiceNotificationInNavigation) {
                showEmergencyInNavi(notificationData.emergency.voiceMessage)
            }
        } else { // バックグランドの場合
            // notify uses a fixed id, so a new emergency replaces the previous notification
            // instead of adding another.
            if (notificationData.needsMessageNotification) {
                // 通知バーにメッセージをセット
                NotificationManagerCompat.from(applicationContext)
                    .notify(10002, buildEmergencyNotification(applicationContext, notificationData.emergency.textMessage))
                // The analytics event is logged only when a notification is actually posted.
                AnalyticsLogger.logEvent(
                    applicationContext,
                    getString(R.string.firebase_analytics_push_notification_weather_emergency)
                )
            }
        }
    }

    /**
     *  緊急時通知
     */
    private fun buildEmergencyNotification(
        context: Context,
        emergency: String,
    ): Notification {
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service context,
        // not from an activity.
        val intent = Intent(context, TWDLauncherActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("SyneLioNotification", true)

        // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with the same
        // request code; FLAG_IMMUTABLE stops the receiver from changing the intent.
        val pendingIntent = PendingIntent.getActivity(
            context, 10,
            intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val channelId = context.getString(R.string.biznavi_notification_channel_id)

        return NotificationCompat.Builder(context, channelId).apply {
            @Suppress("ReplaceContextResource")
            setContentTitle(context.getString(R.string.app_name))
            setContentText(emergency)
            setContentIntent(pendingIntent)
            setSmallIcon(2131231255)
            // Tapping opens the launcher with the SyneLioNotification extra and dismisses
            // the notification.
            setAutoCancel(true)
            setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            // 長文を表示できるようBigTextStyleを設定
            setStyle(NotificationCompat.BigTextStyle().bigText(emergency))
        }.build()
    }

    /**
     * The binder has no members, so binding only triggers onBind's setup.
     */
    inner class LocalBinder : Binder()
}
