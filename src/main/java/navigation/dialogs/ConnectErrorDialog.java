package navigation.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

import app.log.Logger;

/**
 * Error dialog that finishes its host activity once its view is destroyed, except while a
 * configuration change recreates the activity. There is at most one per manager, found by TAG.
 */
public class ConnectErrorDialog extends DialogFragment {

    private static final String TAG = "t3.a";

    /**
     * Returns false only for a null manager, and true if the dialog was already there or is shown
     * now. With instant, the commit runs at once, so a lookup right after finds the dialog and a
     * second call adds no duplicate.
     */
    public static boolean showIfAbsent(final FragmentManager manager, final boolean instant) {
        if (manager == null) {
            return false;
        }

        if (manager.findFragmentByTag(TAG) != null) {
            return true;
        }

        new ConnectErrorDialog().show(manager.beginTransaction(), TAG);

        if (instant) {
            manager.executePendingTransactions();
        }

        return true;
    }

    /**
     * Returns true when no dialog is found. With justNow, dismissAllowingStateLoss also works
     * after state is saved, and instant is ignored.
     */
    public static boolean dismissByTag(final FragmentManager manager, final boolean justNow, final boolean instant) {
        if (manager == null) {
            return false;
        }

        final DialogFragment dialog = (DialogFragment) manager.findFragmentByTag(TAG);
        if (dialog == null) {
            return true;
        }

        if (justNow) {
            dialog.dismissAllowingStateLoss();
        } else {
            dialog.dismiss();

            if (instant) {
                manager.executePendingTransactions();
            }
        }

        return true;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setIcon(null)
                .setTitle(R.string.dialog_connect_error_title)
                .setMessage(R.string.dialog_connect_error_msg)
                .setPositiveButton(R.string.common_ok, null)
                .create();
    }

    @Override
    public void onDestroyView() {
        // This runs whenever the view is torn down, not only after OK, but a configuration change
        // recreating the activity does not end it. A missing activity throws here; the error is
        // logged and super still runs.
        try {
            if (!getActivity().isChangingConfigurations()) {
                getActivity().finish();
            }
        } catch (NullPointerException e) {
            Logger.logErrorWithThrowable(ConnectErrorDialog.class.getName(), "activity finish error.", e);
        }

        super.onDestroyView();
    }
}
