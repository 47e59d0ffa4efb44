/*
 * Shows a one-button alert asking the user to select a delivery request, at most once per fragment
 * manager. showIfAbsent skips creation when a fragment with this tag already exists.
 * onCreateDialog uses the shared registration error title, and OK only closes the alert.
 */
package app.solsania.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

/**
 * バスロケーション配達依頼選択エラー ダイアログ
 */
public class DeliverySelectDialog extends DialogFragment {

    /**
     * Lookup key for the duplicate check. Changing it to another dialog's tag would make the two
     * block each other.
     */
    private static final String TAG = "g2.c";

    /**
     * {@link DeliverySelectDialog} がまだ存在しなければ表示する<br>
     * すでに存在していれば何もしない
     *
     * @param fragmentManager
     * @param immediate       true を指定するとフラグメントをすぐに実行する
     * @return {@link DialogFragment} が表示されたとき true
     */
    public static boolean showIfAbsent(FragmentManager fragmentManager, boolean immediate) {

        // 配達依頼選択エラーダイアログ
        DeliverySelectDialog deliverySelectDialog;

        // FragmentManager が無い、もしくは DeliverySelectDialog が存在していればキャンセル
        if (fragmentManager == null || fragmentManager.findFragmentByTag(TAG) != null) {
            return false;
        }
        // 配達依頼選択エラーダイアログ表示
        deliverySelectDialog = new DeliverySelectDialog();
        // show commits the transaction. Unless immediate is set, it executes later on the main
        // thread.
        deliverySelectDialog.show(fragmentManager.beginTransaction(), TAG);

        // フラグメントに変更分を実行させる
        if (immediate) {
            // After this, a second showIfAbsent call finds the dialog by TAG and returns false.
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
                .setMessage(R.string.dialog_solsania_delivery_select_message)
                .setPositiveButton(R.string.common_ok, null)
                .create();
    }
}
