package app.dialog5;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

//再起動開始確認
public class RebootConfirmDialog extends DialogFragment {
    private static final String tag = "e";
    /**
     * Shared by all instances. The last listener stored by show is what every new dialog's OK
     * button runs.
     */
    private static DialogInterface.OnClickListener confirmListener;
    
    /**
     * FragmentManagerを渡すとshowする.
     *
     * @return FragmentManagerとリスナーがnullでなければtrue
     */
    public static boolean show(
            FragmentManager manager,
            DialogInterface.OnClickListener confirmListener,
            final boolean executePendingTransactions) {
        if (manager == null || confirmListener == null) {
            return false;
        }
        // dialogがすでに存在する場合、追加しない
        if (manager.findFragmentByTag(tag) != null) {
            // The listener passed in here is dropped, and the dialog already shown keeps the one
            // stored earlier.
            return true;
        }
        // show dialog
        RebootConfirmDialog.confirmListener = confirmListener;
        final RebootConfirmDialog dialogFragment = new RebootConfirmDialog();
        dialogFragment.show(manager.beginTransaction(), tag);
        if (executePendingTransactions) {
            manager.executePendingTransactions();
        }
        return true;
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // There is only an OK button. Outside taps are blocked, but the back key can still close
        // it without running the listener.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setIcon(null)
                .setTitle(R.string.common_confirm)
                .setMessage(R.string.dialog_confirm_start_reboot_message)
                // positive button
                .setPositiveButton(R.string.common_ok, confirmListener)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
