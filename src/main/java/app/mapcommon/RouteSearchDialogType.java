/*
 * Ties each route-search dialog case to the dialog class shown for it, so callers can go from a
 * case to its class through getDialogClass.
 */
package app.mapcommon;

import navigation.dialogs.ConnectErrorDialog;
import navigation.dialogs.DataDownloadDialog;
import navigation.dialogs.OffRouteRerouteDialog;
import navigation.dialogs.RerouteRetryDialog;
import navigation.dialogs.RouteSearchErrorDialog;

/**
 * ルート探索後に表示が想定されるDialogのケース
 */
public enum RouteSearchDialogType {
    ROUTE_SEARCH_LOADING(DataDownloadDialog.class), // ルート探索中の表示処理Dialog
    ROUTE_SEARCH_CONNECTION_ERROR(ConnectErrorDialog.class), // ルート探索の通信エラー
    ROUTE_SEARCH_ERROR(RouteSearchErrorDialog.class), // ルート探索の失敗
    REROUTE_CONFIRM_FOR_OFF_ROUTE(OffRouteRerouteDialog.class), // ルートから外れた場合のルート再探索確認ダイアログ
    REROUTE_CONFIRM_RETRY_FOR_USER_REROUTE(RerouteRetryDialog.class);// ユーザーがルート再探索した場合に2回目以降の再探索を確認する際の再試行確認ダイアログ

    /**
     * Raw Class of the dialog for this case; each constant passes a different class.
     */
    private final Class dialogClass;

    RouteSearchDialogType(Class dialogClass) {
        this.dialogClass = dialogClass;
    }

    public Class getDialogClass() {
        return this.dialogClass;
    }
}
