/*
 * Shows an OK-only alert when sending an opinion fails, added under a fixed tag only if none is
 * present. showIfAbsent returns false only for a null manager. When its view is destroyed for any
 * reason other than a configuration change, it also pops the fragment manager's back stack, so
 * closing the alert also undoes the latest back-stack entry, if there is one.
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

public class SendErrorDialog extends DialogFragment {

    public static boolean showIfAbsent(FragmentManager fm, boolean execute) {
        if (fm == null) {
            return false;
        }

        String fragmentTag = "AppOpinionSendErrorDialogFragment";
        Fragment fragment = fm.findFragmentByTag(fragmentTag);
        // An error alert already showing is kept, and the call still reports true.
        if (fragment != null) {
            return true;
        }

        DialogFragment dialog = new SendErrorDialog();
        dialog.show(fm.beginTransaction(), fragmentTag);
        // True runs the show commit synchronously.
        if (execute) {
            fm.executePendingTransactions();
        }

        return true;

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // OK has no listener; closing the alert leads to onDestroyView, where the back-stack pop
        // happens.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setIcon(null)
                .setTitle(R.string.dialog_message_send_error_title)
                .setMessage(R.string.dialog_message_send_error_message)
                .setPositiveButton(
                        R.string.common_ok,
                        null
                )
                .create();

        return dialog;
    }

    @Override
    public void onDestroyView() {
        FragmentManager fm = getFragmentManager();
        // Pops one back-stack entry when this view is destroyed, unless the dialog is only being
        // recreated for a configuration change. The pop is queued rather than run synchronously.
        if (fm != null && getActivity() != null && !getActivity().isChangingConfigurations()) {
            fm.popBackStack();
        }

        super.onDestroyView();
    }
}
