/*
 * Shows a plain input-error alert with one OK button that just closes it; show() adds at most one
 * instance, found by TAG, and returns false only when the manager is null.
 */
package app.dialog5;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

public class InputErrorDialog extends DialogFragment {

    private static final String TAG = "u2.l";

    /**
     * With executePending true the add runs before return, so a later findFragmentByTag sees it at
     * once; otherwise it appears only after the transaction has run.
     */
    public static boolean show(FragmentManager manager, boolean executePending) {
        if (manager == null) {
            return false;
        }
        String tag = TAG;
        if (manager.findFragmentByTag(tag) != null) {
            return true;
        }
        DialogFragment dialog = new InputErrorDialog();
        dialog.show(manager.beginTransaction(), tag);
        if (executePending) {
            manager.executePendingTransactions();
        }
        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        return new AlertDialog.Builder(getActivity()).setIcon(null).setTitle(R.string.dialog_input_error_title).setMessage(R.string.dialog_input_error_msg).setPositiveButton(R.string.common_ok, null).create();
    }
}
