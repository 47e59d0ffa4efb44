/*
 * Shows an OK-only failure notice as a dialog fragment, keeping at most one in a fragment manager
 * by tagging it with the class's simple name.
 */
package app.dialog5;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

/**
 * OK-only notice that updating the delivery status failed.
 */
public class UpdateErrorDialog extends DialogFragment {

    private static final String TAG = UpdateErrorDialog.class.getSimpleName();

    public static boolean show(FragmentManager manager, boolean executePending) {
        if (manager == null) {
            return false;
        }
        // A dialog already added under the tag counts as shown, so repeated failures don't stack
        // dialogs.
        if (manager.findFragmentByTag(TAG) != null) {
            return true;
        }
        DialogFragment dialog = new UpdateErrorDialog();
        dialog.show(manager.beginTransaction(), TAG);
        // Running pending transactions at once adds the dialog now, so a lookup by tag right after
        // this call finds it.
        if (executePending) {
            manager.executePendingTransactions();
        }
        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setTitle(R.string.dialog_update_error_title).setMessage(R.string.dialog_update_error_message).setPositiveButton(R.string.common_ok, null).create();
    }
}
