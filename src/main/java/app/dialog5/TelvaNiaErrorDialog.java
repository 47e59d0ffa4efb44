/*
 * Shows a status-send error alert with one OK button and no callbacks; show() and isShowing() use
 * TAG to keep at most one instance attached.
 */
package app.dialog5;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

public class TelvaNiaErrorDialog extends DialogFragment {

    private static final String TAG = "u2.n";

    public static boolean isShowing(FragmentManager manager) {
        return manager.findFragmentByTag(TAG) != null;
    }

    /**
     * Returns false only for a null manager; an instance already attached counts as shown.
     */
    public static boolean show(FragmentManager manager, boolean executePending) {
        if (manager == null) {
            return false;
        }
        String tag = TAG;
        if (manager.findFragmentByTag(tag) != null) {
            return true;
        }
        DialogFragment dialog = new TelvaNiaErrorDialog();
        dialog.show(manager.beginTransaction(), tag);
        if (executePending) {
            manager.executePendingTransactions();
        }
        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        return new AlertDialog.Builder(getActivity()).setIcon(null).setTitle(R.string.dialog_matter_status_send_error_title).setMessage(R.string.dialog_matter_status_send_error_message).setPositiveButton(R.string.common_ok, null).create();
    }
}
