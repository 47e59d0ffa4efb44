package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

/**
 * Tells that the server failed to handle a request; OK only closes it.
 */
public class ServerErrorDialog extends DialogFragment {

    private static final String TAG = ServerErrorDialog.class.getSimpleName();

    /**
     * Adds the dialog unless one is already there.
     *
     * @return true when the dialog is shown or already showing
     */
    public static boolean showIfAbsent(FragmentManager manager, boolean executePendingTransactions) {
        if (manager == null) {
            return false;
        }
        if (manager.findFragmentByTag(TAG) != null) {
            return true;
        }
        new ServerErrorDialog().show(manager.beginTransaction(), TAG);
        if (executePendingTransactions) {
            manager.executePendingTransactions();
        }
        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_server_error_title)
                .setMessage(R.string.dialog_server_error_msg)
                .setPositiveButton(R.string.common_ok, null)
                .create();
    }
}
