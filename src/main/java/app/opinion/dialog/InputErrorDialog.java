/*
 * Shows an OK-only alert for invalid opinion input, added under a fixed fragment tag only if no
 * fragment with that tag exists. showIfAbsent returns false only for a null manager and true
 * otherwise. The OK button has no listener, so tapping it just closes the alert.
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

public class InputErrorDialog extends DialogFragment {

    public static boolean showIfAbsent(FragmentManager fm, boolean execute) {
        if (fm == null) {
            return false;
        }

        String fragmentTag = "AppOpnionInputErrorDialogFragment";
        Fragment fragment = fm.findFragmentByTag(fragmentTag);
        // An existing fragment under this tag counts as success, so the alert is never shown
        // twice.
        if (fragment != null) {
            return true;
        }

        DialogFragment dialog = new InputErrorDialog();
        dialog.show(fm.beginTransaction(), fragmentTag);
        // With execute true the commit runs synchronously instead of waiting in the queue.
        if (execute) {
            fm.executePendingTransactions();
        }

        return true;

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Cancelable is left at the DialogFragment default, so the back key also closes it.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setIcon(null)
                .setTitle(R.string.dialog_app_opinion_input_error_title)
                .setMessage(R.string.dialog_app_opinion_input_error)
                .setNegativeButton(
                        R.string.common_ok,
                        null
                )
                .create();

        return dialog;
    }
}
