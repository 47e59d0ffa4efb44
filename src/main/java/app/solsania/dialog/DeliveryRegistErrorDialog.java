/*
 * Shows a one-button alert about a delivery registration error, at most once per fragment manager.
 * showIfAbsent looks the dialog up by its tag and creates and shows a new one only when none is
 * found. onCreateDialog builds the alert, and its OK button has no listener, so it only closes the
 * dialog.
 */
package app.solsania.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

/**
 * バスロケーション配達登録エラー ダイアログ
 */
public class DeliveryRegistErrorDialog extends DialogFragment {

    /**
     * Key for the duplicate check. It must differ from the other dialogs' tags, or one dialog
     * would block another.
     */
    private static final String TAG = "g2.a";

    /**
     * {@link DeliveryRegistErrorDialog} がまだ存在しなければ表示する<br>
     * すでに存在していれば何もしない
     *
     * @param fragmentManager
     * @param immediate       true を指定するとフラグメントをすぐに実行する
     * @return {@link DialogFragment} が表示されたとき true
     */
    public static boolean showIfAbsent(FragmentManager fragmentManager, boolean immediate) {

        // 配達登録エラーダイアログ
        DeliveryRegistErrorDialog registErrorDialog;

        // FragmentManager が無い、もしくは DeliveryRegistErrorDialog が存在していればキャンセル
        if (fragmentManager == null || fragmentManager.findFragmentByTag(TAG) != null) {
            return false;
        }
        // 配達登録エラーダイアログ表示
        registErrorDialog = new DeliveryRegistErrorDialog();
        registErrorDialog.show(fragmentManager.beginTransaction(), TAG);

        // フラグメントに変更分を実行させる
        if (immediate) {
            // Runs the committed transaction at once, so the dialog is already added and found by
            // TAG when this returns. Without this, two quick calls could both pass the lookup.
            fragmentManager.executePendingTransactions();
        }
        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        return builder
                .setIcon(null)
                .setTitle(R.string.dialog_solsania_delivery_regist_error_title)
                .setMessage(R.string.dialog_solsania_delivery_regist_error_message)
                .setPositiveButton(R.string.common_ok, null)
                .create();
    }
}
