/*
 * Shows a one-button alert saying the limit on delivery settings was reached, at most once per
 * fragment manager. It uses the same title resource as the registration error alert with its own
 * message. showIfAbsent shows it only when no fragment with its tag exists, and OK simply closes
 * it.
 */
package app.solsania.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

/**
 * バスロケーション配達設定可能数エラー ダイアログ
 */
public class DeliveryRegistMaxErrorDialog extends DialogFragment {

    /**
     * Key used by findFragmentByTag to detect a dialog already on screen. It must stay distinct
     * from the other dialogs' tags.
     */
    private static final String TAG = "g2.b";

    /**
     * {@link DeliveryRegistMaxErrorDialog} がまだ存在しなければ表示する<br>
     * すでに存在していれば何もしない
     *
     * @param fragmentManager
     * @param immediate       true を指定するとフラグメントをすぐに実行する
     * @return {@link DialogFragment} が表示されたとき true
     */
    public static boolean showIfAbsent(FragmentManager fragmentManager, boolean immediate) {

        // 配達設定可能数エラーダイアログ
        DeliveryRegistMaxErrorDialog registErrorDialog;

        // FragmentManager が無い、もしくは DeliveryRegistMaxErrorDialog が存在していればキャンセル
        if (fragmentManager == null || fragmentManager.findFragmentByTag(TAG) != null) {
            // A missing manager and an already shown dialog both return false, so callers cannot
            // tell the two apart.
            return false;
        }
        // 配達設定可能数エラーダイアログ表示
        registErrorDialog = new DeliveryRegistMaxErrorDialog();
        registErrorDialog.show(fragmentManager.beginTransaction(), TAG);

        // フラグメントに変更分を実行させる
        if (immediate) {
            // Without this step the transaction committed by show runs later on the main thread,
            // and the tag lookup would miss it until then.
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
                .setMessage(R.string.dialog_solsania_delivery_regist_max_error_message)
                .setPositiveButton(R.string.common_ok, null)
                .create();
    }
}
