/*
 * Shows a one-button confirmation notice about a hidden schedule, added at most once per
 * FragmentManager under a fixed tag.
 */
package app.dialog2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

public class HiddenScheduleDialogFragment extends DialogFragment {

    private static final String TAG = "l5.c";

    /**
     * Returns false only for a null manager. It returns true when a fragment already holds the
     * tag, adding nothing, or after showing a new one, which runs at once when instantExecution is
     * set.
     */
    public static boolean showIfAbsent(FragmentManager manager, boolean instantExecution) {
        if (manager == null) {
            return false;
        }
        if (manager.findFragmentByTag(TAG) != null) {
            return true;
        }
        new HiddenScheduleDialogFragment()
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
        builder.setTitle(R.string.common_confirm);
        builder.setMessage(R.string.dialog_hidden_schedule_message);
        // The OK button has no listener; AlertDialog closes the dialog on its own.
        builder.setPositiveButton(R.string.common_ok, null);
        return builder.create();
    }

}
