/*
 * Shows a one-button error about saving with an old special instruction, added at most once per
 * FragmentManager under a fixed tag.
 */
package app.dialog2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

public class OldSpecialInstructionErrorDialogFragment extends DialogFragment {

    private static final String TAG = "l5.f";

    /**
     * Returns false only when manager is null. Otherwise it returns true, whether an existing
     * fragment under the tag blocked a new one or a new one was added; pending transactions run
     * right away if instantExecution is true.
     */
    public static boolean showIfAbsent(FragmentManager manager, boolean instantExecution) {
        if (manager == null) {
            return false;
        }
        if (manager.findFragmentByTag(TAG) != null) {
            return true;
        }
        new OldSpecialInstructionErrorDialogFragment()
                .show(manager.beginTransaction(), TAG);
        if (instantExecution) {
            manager.executePendingTransactions();
        }
        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(null);
        builder.setTitle(R.string.dialog_save_error_old_special_instruction_title);
        builder.setMessage(R.string.dialog_save_error_old_special_instruction_msg);
        // A null listener means OK just closes the dialog.
        builder.setPositiveButton(R.string.common_ok, null);
        return builder.create();
    }

}
