/*
 * Asks the user to confirm a reboot and passes an OK click to a listener supplied by the caller.
 * The listener lives in a static field, so it is shared by every instance; show replaces it on
 * each call that passes both checks, and onDestroy clears it. show returns false for a null
 * manager or listener, and otherwise true, whether it added the dialog or found one already there.
 */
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
     * Read at click time rather than when the dialog is built, so the listener most recently
     * passed to show is the one that runs.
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
        // A null listener is rejected before the static field is written, so any earlier listener
        // stays in place.
        if (manager == null || confirmListener == null) {
            return false;
        }
        RebootConfirmDialog.confirmListener = confirmListener;
        // dialogがすでに存在する場合、追加しない
        if (manager.findFragmentByTag(tag) != null) {
            // The dialog already shown runs the listener passed in here.
            return true;
        }
        // show dialog
        final RebootConfirmDialog dialogFragment = new RebootConfirmDialog();
        dialogFragment.show(manager.beginTransaction(), tag);
        if (executePendingTransactions) {
            manager.executePendingTransactions();
        }
        return true;
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setIcon(null)
                .setTitle(R.string.common_confirm)
                .setMessage(R.string.dialog_confirm_start_reboot_message)
                // positive button
                .setPositiveButton(R.string.common_ok, (d, which) -> {
                    // Null when show never set it or after onDestroy cleared it; the click then
                    // only dismisses.
                    if (confirmListener != null) {
                        confirmListener.onClick(d, which);
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference once the fragment is destroyed, so the listener is not kept; a later
        // show sets a new one.
        confirmListener = null;
    }
}
