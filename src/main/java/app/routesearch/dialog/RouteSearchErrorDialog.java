/*
 * Shows a route search error alert whose message depends on a RouteResultCode passed by name in
 * the arguments. show rejects a null manager, a null code or NONE and returns false; otherwise it
 * commits the dialog and returns true. Pressing OK asks a RouteMapActivity host to handle back
 * navigation.
 */
package app.routesearch.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.routemap.ui.activity.RouteMapActivity;
import biz.sysazo.fleet.value.RouteSearchValue;
import biz.sysazo.fleet.value.RouteSearchValue.RouteResultCode;

/**
 * 経路探索エラー用ダイアログ.
 */
public class RouteSearchErrorDialog extends DialogFragment {

    /** この DialogFragment の TAG. */
    private static final String TAG = "a5.c";

    // ポジティブボタン押下
    private DialogInterface.OnClickListener createPositiveClickListener() {
        return new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Ignores a click that arrives after the dialog has been torn down.
                if (getDialog() == null) {
                    return;
                }
                FragmentActivity activity = getActivity();
                // Any other host activity gets no navigation, and the button only closes the
                // dialog.
                if (activity instanceof RouteMapActivity) {
                    ((RouteMapActivity) activity).handleBackPressed();
                }
            }
        };
    }

    /**
     * DialogFragment の表示.
     * @param fm フラグメントマネージャ
     * @param errorCode 経路探索のエラーコード.
     * @param addToBackStack 表示処理を即時実行するか
     * @return true:成功 false:失敗
     */
    public static boolean show(
            FragmentManager fm,
            RouteSearchValue.RouteResultCode errorCode,
            boolean addToBackStack) {
        if (fm == null || errorCode == null || errorCode == RouteSearchValue.RouteResultCode.NONE) {
            return false;
        }

        Bundle args = new Bundle();
        // The code is stored as its enum name under the key of RouteResultCode's simple name.
        // onCreateDialog reverses this with valueOf, so both sides must use the same key.
        args.putString(RouteResultCode.class.getSimpleName(), errorCode.name());

        RouteSearchErrorDialog f = new RouteSearchErrorDialog();
        f.setArguments(args);
        f.show(fm.beginTransaction(), TAG);
        // When true, executePendingTransactions runs the show transaction at once, so the dialog
        // is in the manager before show returns.
        if (addToBackStack) {
            fm.executePendingTransactions();
        }
        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        RouteResultCode errorCode = RouteResultCode.valueOf(getArguments().getString(RouteResultCode.class.getSimpleName()));
        // NOT_SET_SPOT selects the dialog_route_search_empty_error_msg text. Every other code,
        // such as ERROR_ROUTE_SEARCH, uses dialog_route_search_error_msg.
        int errorMsgId = (errorCode == RouteResultCode.NOT_SET_SPOT) ? R.string.dialog_route_search_empty_error_msg : R.string.dialog_route_search_error_msg;
        return new AlertDialog.Builder(getActivity())
                .setIcon(null)
                .setTitle(R.string.dialog_route_search_error_title)
                .setMessage(errorMsgId)
                .setPositiveButton(R.string.common_ok, createPositiveClickListener())
                .create();
    }
}
