/*
 * Shows a one-button connection error for schedule data, added at most once per FragmentManager
 * under a fixed tag.
 */
package app.dialog2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

public class ScheduleConnectErrorDialogFragment extends DialogFragment {

    private static final String TAG = "l5.g";

    /**
     * Returns false only for a null manager. Any fragment already under the tag, showing or not,
     * makes it return true without adding another.
     */
    public static boolean showIfAbsent(FragmentManager manager, boolean instantExecution) {
        if (manager == null) {
            return false;
        }
        if (manager.findFragmentByTag(TAG) != null) {
            return true;
        }
        new ScheduleConnectErrorDialogFragment()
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
        builder.setTitle(R.string.dialog_connect_error_title);
        builder.setMessage(R.string.dialog_schedule_connect_error_msg);
        // OK sits in the negative button slot here, with no listener, so a click only closes the
        // dialog.
        builder.setNegativeButton(R.string.common_ok, null);
        return builder.create();
    }

}
