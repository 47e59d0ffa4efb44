package com.sysazo.components.navi.navigation;

import com.sysazo.components.routesearch.guidance.NTWeatherAlertInfo;
import com.sysazo.components.routesearch.guidance.NTWeatherForecastInfo;
import com.sysazo.components.routesearch.guidance.NTWeatherSuddenRainInfo;
import com.sysazo.components.routesearch.search.NTRouteSection;
import com.sysazo.components.routesearch.search.RouteSearchParam;

import java.util.ArrayList;

/**
 * ルート案内のイベントリスナ
 */
public interface NavigationListener {

    /**
     * Sent through onStatusChanged. The guidance states send PREPARE, ON_ROUTE, NEAR_ROUTE,
     * OFF_ROUTE and IDLE.
     */
    enum NavigationStatus {
        NAVIGATION_STATUS_NONE, // 未設定
        NAVIGATION_STATUS_IDLE, // ルート案内開始前
        NAVIGATION_STATUS_PREPARE, // 経路準備中
        NAVIGATION_STATUS_ON_ROUTE, // ルート上
        NAVIGATION_STATUS_NEAR_ROUTE, // ルート近傍
        NAVIGATION_STATUS_OFF_ROUTE, // ルート外
        NAVIGATION_STATUS_UNKNOWN // 異常な状態
    }

    /**
     * Passed to onPause. Route guidance sends PAUSE_REASON_ENDOFOUTDOORFLOOR when it reaches an
     * indoor arrival.
     */
    enum PauseReason {
        PAUSE_REASON_USERCONTROL, //ユーザリクエストによる一時停止
        PAUSE_REASON_ENDOFOUTDOORFLOOR, //フロア案内の終了による一時停止
        PAUSE_REASON_UNKNOWN // 異常な状態
    }

    /**
     * Passed to onError. The guidance states here send only ERROR_USERSTOP, and only when the user
     * stops route guidance, right before IDLE.
     */
    enum ErrorType {
        ERROR_NONE, // 未設定
        ERROR_USERSTOP, // 強制終了
        ERROR_ROUTEERROR, // ルートエラー
        ERROR_OUTOFROUTE, // 圏外
        ERROR_HEAPMEMORY, // ヒープの制限を超える
        ERROR_UNKNOWN // 異常
    }

    /**
     * ルートが変更された場合の通知
     *
     * @param section セクション
     */
    void onSectionChanged(NTRouteSection section);

    /**
     * ルート経路の通知
     *
     * @param list ルートの経路情報
     */
    void setSections(final ArrayList list);

    /**
     * ガイドポイント到着時の処理
     *
     * @param type ガイドポイントインデックス
     */
    void onGuidePoint(int type);

    /**
     * エラー発生が発生したときのイベント
     *
     * @param type エラータイプ
     */
    void onError(ErrorType type);

    /**
     * ルート更新時のイベント
     */
    void onRouteRecalculate();

    /**
     * ルート再開時のイベント
     */
    void onRouteRestart();

    /**
     * ルート案内開始のタイミングで発生するイベント
     */
    void onNavigationStart();

    /**
     * ナビステータスの変化時のイベント
     *
     * @param status ナビステータス
     */
    void onStatusChanged(NavigationStatus status);

    /**
     * ルート案内一時停止時のイベント<br>
     *
     * @param floorID 一時停止したフロアのID
     * @param type    一時停止理由
     */
    void onPause(int floorID, PauseReason type);

    /**
     * ガイド停止時のイベント
     */
    void onGuideStopped();

    void onVoiceGuide(int eventType, String guidance);

    /**
     * Called when the user stops follow-road guidance, just before the status is reported as IDLE.
     */
    void clearRoute();

    /**
     * ルート設定時の更新情報通知
     */
    void setRouteSummary(RouteSearchParam searchParam);

    /**
     * 突然の雨通知のイベント
     *
     * @param info 突然の雨に関する情報
     */
    void onSuddenRain(NTWeatherSuddenRainInfo info);

    /**
     * 天気情報予報通知のイベント
     *
     * @param info 天気情報予報に関する情報
     */
    void onWeatherForecast(NTWeatherForecastInfo info);

    /**
     * 天気警報通知のイベント
     *
     * @param info 天気警報に関する情報
     */
    void onWeatherAlert(NTWeatherAlertInfo info);

    /**
     * 一般道・高速道のセクションを回避対象とする設定時の通知
     */
    void setRouteOptions(boolean isAvoidExpress, boolean isAvoidToll);

    /**
     * 渋滞回避ルートに対する通知
     */
    void setTrafficAlerts(ArrayList alerts);

    /**
     * ルート再誘導時に、新しいルートの情報を表示させる
     */
    void showFollowRoadSection(NTRouteSection section);

    /**
     * オフラインで作成したルート経路を表示させる
     */
    void showOfflineSection(NTRouteSection section);
}
