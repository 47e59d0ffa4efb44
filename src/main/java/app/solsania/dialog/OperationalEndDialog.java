/*
 * Asks the user to confirm ending the operation, and on OK calls onOperationalEnd on the fragment
 * that requested the dialog. showIfAbsent checks that this fragment implements
 * OnOperationalEndListener, stores it in the static listener and sets it as the dialog's target.
 * The click listener reaches it through getTargetFragment, not through the static field. The title
 * is the START state's third label, and Cancel has no listener, so it only closes the dialog.
 */
package app.solsania.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.solsania.SolsaniaFragment;
import app.solsania.state.OperationState;

/**
 * バスロケーション業務終了アラート ダイアログ
 */
public class OperationalEndDialog extends DialogFragment {

    private static final String TAG = "g2.f";

    /**
     * Shared by all instances and overwritten by each showIfAbsent call that gets past the tag
     * check. getListener returns the fragment stored last, or null before any such call.
     */
    private static OnOperationalEndListener listener;

    public interface OnOperationalEndListener {
        void onOperationalEnd();
    }

    static OnOperationalEndListener getListener() {
        return listener;
    }

    private DialogInterface.OnClickListener createClickListener() {

        return new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // ダイアログが取得できなければ何もしない
                if (getDialog() == null) return;

                // Every button except the negative one, that is OK, ends the operation through the
                // target fragment: the screen that showed it, which the fragment manager keeps over a
                // rotation.
                switch (which) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        onCancel(dialog);
                        break;

                    default:
                        ((OnOperationalEndListener) getTargetFragment()).onOperationalEnd();
                        break;
                }
            }
        };
    }

    /**
     * {@link OperationalEndDialog} がまだ存在しなければ表示する<br>
     * すでに存在していれば何もしない
     *
     * @param fragmentManager
     * @param immediate       true を指定するとフラグメントをすぐに実行する
     * @param fragment        リスナ
     * @return {@link DialogFragment} が表示されたとき true
     */
    public static boolean showIfAbsent(FragmentManager fragmentManager, boolean immediate, SolsaniaFragment fragment) {

        // 業務終了アラートダイアログ
        OperationalEndDialog operationalEndAlert;

        // FragmentManager が無い、もしくは OperationalEndDialog が存在していればキャンセル
        if (fragmentManager == null || fragmentManager.findFragmentByTag(TAG) != null) {
            // This returns before the listener check, so while the dialog is shown the passed
            // fragment is not validated.
            return false;
        }
        // リスナ受け取り
        try {
            // リスナ設定
            listener = (OnOperationalEndListener)fragment;
        } catch (ClassCastException e) {
            // Rethrown with a message naming the fragment. A null fragment passes the cast and
            // leaves listener null.
            throw new ClassCastException(fragment.toString()
                    + " must implement OnOperationalEndListener");
        }

        // 業務終了アラートダイアログ
        operationalEndAlert = new OperationalEndDialog();
        // The target is what the OK click later calls, so it must be set before the dialog is
        // shown.
        operationalEndAlert.setTargetFragment(fragment, 0);
        operationalEndAlert.show(fragmentManager.beginTransaction(), TAG);

        // フラグメントに変更分を実行させる
        if (immediate) {
            fragmentManager.executePendingTransactions();
        }
        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        return builder
                .setIcon(null)
                .setTitle(OperationState.START.getThirdLabel())
                .setMessage(R.string.dialog_solsania_operational_end_alert_message)
                .setPositiveButton(R.string.common_ok, createClickListener())
                .setNegativeButton(R.string.common_cancel, null)
                .create();
    }
}
