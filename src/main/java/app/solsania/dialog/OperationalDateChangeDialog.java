/*
 * Shows a one-button notice that the operational date has been switched, at most once per fragment
 * manager. showIfAbsent creates the dialog only when no fragment carries its tag, and
 * onCreateDialog builds the alert with a single OK button that only closes it.
 */
package app.solsania.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

/**
 * バスロケーション業務日付切替 ダイアログ
 */
public class OperationalDateChangeDialog extends DialogFragment {

    /**
     * Lookup key for detecting a dialog already shown. It must not match the other dialogs' tags.
     */
    private static final String TAG = "g2.e";

    /**
     * {@link OperationalDateChangeDialog} がまだ存在しなければ表示する<br>
     * すでに存在していれば何もしない
     *
     * @param fragmentManager
     * @param immediate       true を指定するとフラグメントをすぐに実行する
     * @return {@link DialogFragment} が表示されたとき true
     */
    public static boolean showIfAbsent(FragmentManager fragmentManager, boolean immediate) {

        // 業務日付切替ダイアログ
        OperationalDateChangeDialog dialog;

        // FragmentManager が無い、もしくは OperationalDateChangeDialog が存在していればキャンセル
        if (fragmentManager == null || fragmentManager.findFragmentByTag(TAG) != null) {
            return false;
        }
        // 業務日付切替ダイアログ表示
        dialog = new OperationalDateChangeDialog();
        dialog.show(fragmentManager.beginTransaction(), TAG);

        // フラグメントに変更分を実行させる
        if (immediate) {
            // Executes the commit now, so the dialog is findable by TAG as soon as this returns.
            fragmentManager.executePendingTransactions();
        }
        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // The title is a fixed literal, unlike the message, which comes from a string resource.
        return builder
                .setIcon(null)
                .setTitle("業務終了切替")
                .setMessage(R.string.dialog_solsania_operational_date_change_message)
                .setPositiveButton(R.string.common_ok, null)
                .create();
    }
}
