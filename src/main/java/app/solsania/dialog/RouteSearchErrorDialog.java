/*
 * Shows a one-button alert when a route search finds no spot, at most once per fragment manager.
 * showIfAbsent looks the dialog up by tag and creates a new one only when none exists.
 * onCreateDialog builds the alert from a route search error title and message, and its OK button
 * only closes it.
 */
package app.solsania.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

/**
 * バスロケーションルート検索エラー ダイアログ
 */
public class RouteSearchErrorDialog extends DialogFragment {

    /**
     * Key for the duplicate check. It must stay distinct from the other dialogs' tags.
     */
    private static final String TAG = "g2.d";

    /**
     * {@link RouteSearchErrorDialog} がまだ存在しなければ表示する<br>
     * すでに存在していれば何もしない
     *
     * @param fragmentManager
     * @param immediate       true を指定するとフラグメントをすぐに実行する
     * @return {@link DialogFragment} が表示されたとき true
     */
    public static boolean showIfAbsent(FragmentManager fragmentManager, boolean immediate) {

        // ルート検索エラーダイアログ
        RouteSearchErrorDialog routeSearchErrorDialog;

        // FragmentManager が無い、もしくは RouteSearchErrorDialog が存在していればキャンセル
        if (fragmentManager == null || fragmentManager.findFragmentByTag(TAG) != null) {
            // Returns false without showing anything when there is no manager or the dialog is
            // already present.
            return false;
        }
        // ルート検索エラーダイアログ表示
        routeSearchErrorDialog = new RouteSearchErrorDialog();
        routeSearchErrorDialog.show(fragmentManager.beginTransaction(), TAG);

        // フラグメントに変更分を実行させる
        if (immediate) {
            // Runs the commit at once, so the new dialog is findable by TAG when this returns
            // true.
            fragmentManager.executePendingTransactions();
        }
        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        return builder
                .setIcon(null)
                .setTitle(R.string.dialog_route_search_error_title)
                .setMessage(R.string.bulsoc_multipointnavi_no_spot_error_message)
                .setPositiveButton(R.string.common_ok, null)
                .create();
    }
}
