/*
 * Base for the states of the route guidance state machine; each instance carries its state type
 * and the shared LibraContext. Every event method logs with the state type as prefix and then
 * forwards to a GuidanceNotifier helper, posts a NotificationDriverListener whose
 * NavigationNotifier call runs when the context invokes it, or stops there. Subclasses override
 * the events that matter in their state and move the machine through changeState, which goes
 * through the context's state handler. Commands run through executeCommand, which checks the state
 * type before executing.
 */
package app.guidance;

import com.sysazo.components.routesearch.guidance.NTWeatherAlertInfo;
import com.sysazo.components.routesearch.guidance.NTWeatherForecastInfo;
import com.sysazo.components.routesearch.guidance.NTWeatherSuddenRainInfo;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.components.routesearch.search.RouteSearchParam;
import com.sysazo.components.navi.navigation.GuideStatuses.GuideStatus;
import com.sysazo.libra.core.LibraContext;
import com.sysazo.libra.core.LibraContext.NotificationDriverListener;

import java.util.List;

import app.audio.MediaItem;
import app.navigation.NavigationNotifier;
import app.navigation.PositioningType;
import app.navigation.RoadType;
import app.navigation.RouteDeviation;
import app.route.RouteGuidance;
import exception.NaviStateException;
import exception.StateTransitionException;
import guidance.PositioningSource;
import guidance.command.GuidanceCommand;
import logging.Logger;

/**
 * 経路誘導モジュールの内部状態を表す基底クラス
 *
 */
public abstract class BaseGuidanceState {

    /**
     * One tag is shared by all subclasses, so their log lines are told apart by the stateType
     * prefix rather than by the tag.
     */
    protected static final String TAG = Logger.getTag(BaseGuidanceState.class);

    protected final LibraContext context;
    /**
     * Identifies this state in log prefixes and in the applicability check of executeCommand.
     */
    final GuidanceStateType stateType;

    protected BaseGuidanceState(GuidanceStateType stateType, LibraContext manager) {
        this.stateType = stateType;
        this.context = manager;
    }

    /**
     * GPSログサービスのバインド通知.
     */
    public void onBindGpsLog() {
        Logger.debug(TAG, stateType + ": onBindGpsLogService");
        // None of FollowRoadState, GuidePauseState or GuideRoadState overrides this, so every
        // state forwards the bind the same way.
        GuidanceNotifier.notifyBindGpsLogService(this.context);
    }

    /**
     * 位置情報ソースの利用可否の変化を通知.<br>
     *
     * @param locationType 位置情報ソース
     * @param available 利用可否
     */
    public void onChangedLocationAvailability(PositioningType locationType, boolean available) {
        Logger.debug(TAG, stateType + ": onChangedLocationAvailability location type is " + locationType +
                ", available is " + available);
        GuidanceNotifier.notifyChangedLocationAvailability(this.context, locationType, available);
    }

    /**
     * 音声再生のキャンセル通知.
     */
    public void onCancelledPlayMedia(MediaItem mediaItem) {
        Logger.debug(TAG, stateType + ": onCancelledPlayMedia play media is " + mediaItem);
        GuidanceNotifier.notifyCancelledPlayMedia(this.context, mediaItem);
    }

    /**
     * Empty hook here and in the three states that extend this class.
     */
    public void onIdle() {
        // nothing
    }

    /**
     * 道路種別の変更完了通知.
     */
    public void onCompletedChangeRoadType(final RoadType roadType) {
        Logger.debug(TAG, stateType + ":onCompletedChangeRoadType road type is " + roadType);

        // The road type is captured as final so the anonymous listener can pass it to the driver
        // once the context invokes it.
        this.context.postNotificationCallback(new NotificationDriverListener() {
            @Override
            public void onNotificationDriverReady(NavigationNotifier driver) {
                driver.onRoadType(roadType);
            }
        });
        // The option flag is cleared right after posting, on the calling thread, without waiting
        // for the driver callback; GuidePauseState and GuideRoadState override this method with an
        // empty body, so in those states the flag is left as it is.
        this.context.setOptionFlag(false);
    }

    /**
     * MFormatのキャッシュ失敗通知.
     * @param cause 原因コード
     * @param message エラーメッセージ
     */
    public void onFailedCacheMFormat(int cause, String message) {
        Logger.debug(TAG, ":onFailedCacheMFormat error is " + cause + ", error message is " + message);
        GuidanceNotifier.notifyFailedCacheMFormat(this.context, cause, message);
    }

    /**
     * 道路追従ナビゲーションの終了通知.
     */
    public void onEndFollowRoad() {
        // Logging only; FollowRoadState extends this to destroy the simulated route and return to
        // Normal.
        Logger.debug(TAG, stateType + ": onEndFollowRoadNavigation");
    }

    /**
     * 経路誘導ナビゲーションの終了通知.
     * @param endReason 終了理由
     */
    public void onEndGuideRoad(int endReason) {
        // Logging only; GuidePauseState and GuideRoadState add the session shutdown and the return
        // to Normal.
        Logger.debug(TAG, stateType + ": onEndGuideRoadNavigation reason is " + endReason);
    }

    /**
     * 位置取得のタイムアウト通知.
     * @param fixed 位置が確定しているか
     */
    public void onLocationTimeout(final boolean fixed) {
        Logger.debug(TAG, stateType + ": onLocationTimeout location fixed is " + fixed);
        // The driver receives only the fixed flag; a timeout never changes the state.
        this.context.postNotificationCallback(new NotificationDriverListener() {
            @Override
            public void onNotificationDriverReady(NavigationNotifier driver) {
                driver.onFlag(fixed);
            }
        });
    }

    /**
     * GPS更新開始のエラー通知.
     */
    public void onErrorGpsUpdateStarted() {
        Logger.debug(TAG, stateType + ": onErrorGpsUpdateStarted");

        context.postNotificationCallback(new NotificationDriverListener() {
            @Override
            public void onNotificationDriverReady(NavigationNotifier driver) {
                // An error starting GPS updates reaches the driver as onTick, which carries no
                // arguments.
                driver.onTick();
            }
        });
    }

    /**
     * 各State共通の{@link GuidanceCommand}実行関数.<br>
     *  @param command 実行する{@link GuidanceCommand}
     */
    public final void executeCommand(GuidanceCommand command) {
        Logger.debug(TAG, stateType + ": onExecuteStateCommand command is : " + command.getClass().getSimpleName());
        // Example: a command not applicable to GuidePause, issued while paused, reaches
        // notifyListener without execute ever being called; an applicable command that executes
        // successfully notifies nobody here.
        if (!command.isApplicableTo(stateType)) {
            // そもそも実行可能なステートではない.
            command.notifyListener(this.context);
            return;
        }
        if (!command.execute(this.context)) {
            // 実行に失敗した場合、リスナに失敗を通知する.
            command.notifyListener(this.context);
        }
    }

    /**
     * 設定された{@link NotificationDriverListener}に道路種別変更の失敗を通知する.
     * @param roadType 道路種別
     * @param cause 失敗原因コード
     */
    public void onFailedChangeRoadType(final RoadType roadType, final int cause) {
        Logger.debug(TAG, stateType + ":onFailedChangeRoadType road type is " + roadType +" , error is "+cause);
        // Same sequence as the completion path, but the driver receives onRoadTypeAt with the
        // cause, and the option flag is cleared in both outcomes.
        this.context.postNotificationCallback(new NotificationDriverListener() {
            @Override
            public void onNotificationDriverReady(NavigationNotifier driver) {
                driver.onRoadTypeAt(roadType,cause);
            }
        });
        this.context.setOptionFlag(false);
    }

    /**
     * 道路種別変更時の経路探索の失敗を通知.
     * @param roadType 道路種別
     * @param cause 失敗原因コード
     */
    public void onFailedChangeRoadTypeSearchRoute(final RoadType roadType, final int cause) {
        Logger.debug(TAG, stateType + ": onFailedChangeRoadTypeSearchRoute road roadType is " + roadType + ", error is " + cause);
        // Makes the same driver call as onFailedChangeRoadType; only the log line tells a failed
        // route search apart.
        this.context.postNotificationCallback(new NotificationDriverListener() {
            @Override
            public void onNotificationDriverReady(NavigationNotifier driver) {
                driver.onRoadTypeAt(roadType,cause);
            }
        });
        this.context.setOptionFlag(false);
    }

    /**
     * 音声の読み上げ完了イベント.
     */
    public void onFinishedPlayMedia(MediaItem mediaItem) {
        Logger.debug(TAG, stateType + ": onFinishedPlayMedia play media is " + mediaItem);
        GuidanceNotifier.notifyFinishedPlayMedia(context, mediaItem);
    }

    /**
     * ナビゲーションが一時停止した場合に呼び出される.<br>
     * @param floorIndex フロアインデックス
     * @param reason 一時停止の理由
     */
    public void onPausedNavigation(int floorIndex, int reason) {
        // Logging only; GuideRoadState adds the switch to GuidePause and the driver notification.
        Logger.debug(TAG, stateType + ": onPausedNavigation floor index is " + floorIndex + " ,reason is " + reason);
    }

    /**
     * オンライン経路への復帰要求通知.<br>
     */
    public void onRequestBackToOnlineRoute(NTRouteSection requestedRouteSection) {
        // Logging only; GuideRoadState passes the requested section on to the driver.
        Logger.debug(TAG, stateType + ": onRequestBackToOnlineRoute section is " + requestedRouteSection);
    }

    /**
     * 経路チェック要求通知.<br>
     *
     * @param param パラメータ
     */
    public void onRequestRouteCheck(RouteSearchParam param) {
        Logger.debug(TAG, stateType + ": onRequestRouteCheck param is " + param);
    }

    /**
     * ナビゲーション再開の通知.<br>
     *
     * @param currentLevelIndex フロアインデックス
     */
    public void onResumeNavigation(int currentLevelIndex) {
        // GuidePauseState overrides this to switch back to GuideRoad; in other states a resume is
        // only logged.
        Logger.debug(TAG, stateType + ": onResumeNavigation floor index is " + currentLevelIndex);
    }

    /**
     * 経路追随の状態を通知.
     *
     * @param changedStatus 経路追従状態
     */
    public void onRouteMatchStatusChanged(RouteDeviation changedStatus) {
        // Logging only; GuideRoadState forwards each status to the driver and adds off-route
        // handling.
        Logger.debug(TAG, stateType + ": onRouteMatchStatusChanged status is " + changedStatus);
    }

    /**
     * 音声ガイドをSkipしたときに呼び出される.
     */
    public void onSkippedPlayMedia(MediaItem mediaItem) {
        Logger.debug(TAG, stateType + ": onSkippedPlayMedia play media is " + mediaItem);
        GuidanceNotifier.notifySkippedPlayMedia(context, mediaItem);
    }

    /**
     * 道路追従ナビゲーションの開始通知.
     */
    public void onStartFollowRoad(RouteGuidance route) {
        // Start events are only logged here and the route argument goes unused.
        Logger.debug(TAG, stateType + ": onStartFollowRoadNavigation");
    }

    /**
     * 経路誘導ナビゲーションの開始通知.
     */
    public void onStartGuideRoad(RouteGuidance route) {
        Logger.debug(TAG, stateType + ": onStartGuideRoadNavigation");
    }

    /**
     * 音声の読み上げ開始.
     * @param mediaItem 適用された音声
     */
    public void onStartedPlayMedia(MediaItem mediaItem) {
        Logger.debug(TAG, stateType + ": onStartedPlayMedia play media is " + mediaItem);
        GuidanceNotifier.notifyStartedPlayMedia(context, mediaItem);
    }

    /**
     * ファイル合成した音声の読み上げ開始イベント.
     * @param fileSources 音声ファイル
     */
    public void onStartedPlayMediaFile(MediaItem.FileSource fileSources) {
        Logger.debug(TAG, stateType + ": onStartedPlayMediaFile play media file is " + fileSources);
        GuidanceNotifier.notifyStartedPlayMediaFile(context, fileSources);
    }

    /**
     * 出発情報を更新.<br>
     *
     * @param isDepartureShow ガイド画面上で出発情報表示を行う必要があるか否か
     * @param hasDepartureNotify 出発通知が必要な状態か否か
     */
    public void onUpdateDeparture(boolean isDepartureShow, boolean hasDepartureNotify) {
        Logger.debug(TAG, stateType + ": onUpdateDepartureGuidance departure show " + isDepartureShow + " ,landmark has " + hasDepartureNotify);
    }

    /**
     * スポット情報を更新.<br>
     *
     * @param landmarkResults ランドマーク結果
     */
    public void onUpdateLandmarks(List landmarkResults) {
        // The landmark list is ignored here; GuideRoadState passes it to the driver.
        Logger.debug(TAG, stateType + ": onUpdateLandmarkInformation");
    }

    /**
     * 地図マッチング更新通知.
     * @param result 地図マッチング結果
     * @param guide 案内状態
     */
    public void onUpdateRouteMatch(final PositioningSource result, final GuideStatus guide) {
        // Unlike the other events this default does not log and forwards every match result
        // without checking which route it belongs to; FollowRoadState and GuideRoadState replace
        // it with filtered versions.
        context.postNotificationCallback(new NotificationDriverListener() {
            @Override
            public void onNotificationDriverReady(NavigationNotifier driver) {
                driver.onPosition(result);
            }
        });
    }

    /**
     * 距離付きテキスト情報を更新.<br>
     *
     * @param distance 距離
     * @param text 距離付きテキストガイド文言
     */
    public void onUpdateText(int distance, String text) {
        Logger.debug(TAG, stateType + ": onUpdateTextGuidance distance is " + distance + " ,description is " + text);
    }

    /**
     * 目的地の天気予報情報を更新.<br>
     *
     * @param weather 天気予報情報
     */
    public void onUpdateDestinationWeather(NTWeatherForecastInfo weather) {
        Logger.debug(TAG, stateType + ": onUpdatedDestinationWeatherGuidanceInfo");
    }

    /**
     * 地域別雨雲情報を更新.<br>
     *
     * @param info 地域別雨雲情報
     */
    public void onUpdateSuddenRainWeather(NTWeatherSuddenRainInfo info) {
        Logger.debug(TAG, stateType + ": onUpdatedSuddenRainWeatherInfo");
    }

    /**
     * 気象警報情報を更新.
     *
     * @param info 気象警報情報
     */
    public void onUpdateWeatherAlert(NTWeatherAlertInfo info) {
        Logger.debug(TAG, stateType + ": onUpdatedWeatherAlertInfo");
    }

    /**
     * 状態を変更する.
     * @param toState 変更するState
     */
    protected final void changeState(GuidanceStateType toState) {
        try {
            // Transition failures are logged and not rethrown, so the caller carries on with its
            // remaining steps, such as posting driver callbacks, even when the state did not
            // change.
            context.getStateHandler().changeState(toState);
        } catch (NaviStateException nse) {
            Logger.error(TAG, stateType + ": changeState: ", nse);
        } catch (StateTransitionException nse) {
            Logger.error(TAG, stateType + ": changeState: ", nse);
        }
    }
}
