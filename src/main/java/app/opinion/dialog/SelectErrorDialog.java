/*
 * Shows an OK-only alert for an invalid selection, added under a fixed tag only if none is
 * present. It shares its title with the input error alert but shows its own message. A null
 * manager returns false; every other case returns true, including when the alert is already
 * showing.
 */
package app.opinion.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

public class SelectErrorDialog extends DialogFragment {

    public static boolean showIfAbsent(FragmentManager fm, boolean execute) {
        if (fm == null) {
            return false;
        }

        String fragmentTag = "AppOpinionSelectErrorDialogFragment";
        Fragment fragment = fm.findFragmentByTag(fragmentTag);
        // A fragment already present under this tag is left alone and reported as success.
        if (fragment != null) {
            return true;
        }

        DialogFragment dialog = new SelectErrorDialog();
        dialog.show(fm.beginTransaction(), fragmentTag);
        // True forces the queued show to run before returning.
        if (execute) {
            fm.executePendingTransactions();
        }

        return true;

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The OK button has no listener, so it only closes the alert.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setIcon(null)
                .setTitle(R.string.dialog_app_opinion_input_error_title)
                .setMessage(R.string.dialog_app_opinion_select_error)
                .setNegativeButton(
                        R.string.common_ok,
                        null
                )
                .create();

        return dialog;
    }
}
