/*
 * Shows a one-button error for a failed mass update of visits, added at most once per
 * FragmentManager under a fixed tag.
 */
package app.dialog2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

public class VisitMassUpdateErrorDialogFragment extends DialogFragment {

    private static final String TAG = "l5.i";

    /**
     * Returns false only for a null manager. Otherwise it returns true, and a new fragment is
     * added only when none holds the tag; its transaction runs immediately if instantExecution is
     * set.
     */
    public static boolean showIfAbsent(FragmentManager manager, boolean instantExecution) {
        if (manager == null) {
            return false;
        }
        if (manager.findFragmentByTag(TAG) != null) {
            return true;
        }
        new VisitMassUpdateErrorDialogFragment()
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
        builder.setTitle(R.string.dialog_save_error_visit_mass_update_title);
        builder.setMessage(R.string.dialog_save_error_visit_mass_update_msg);
        // OK has no listener, so it only closes the dialog.
        builder.setPositiveButton(R.string.common_ok, null);
        return builder.create();
    }

}
