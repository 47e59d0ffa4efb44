/*
 * Explains that the work-off request is prevented and names the default TelvaNia entry from
 * AppDataStore. show() fetches that entry and returns false when there is none. It stores the
 * entry's name in the arguments and in the shared static field, and onCreateDialog formats the
 * message with it.
 */
package app.dialog5;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.value.TelvaNiaValue;

public class WorkoffPreventDialog extends DialogFragment {

    private static final String TAG = "u2.r";
    private static final String ARG_STATUS_TEXT = "statusText";
    /**
     * Name stored by the latest show(); onCreateDialog reads it from the arguments. All instances share it.
     */
    private static String statusText;

    public static boolean show(FragmentManager manager, boolean executePending) {
        if (manager == null) {
            return false;
        }
        String tag = TAG;
        if (manager.findFragmentByTag(tag) != null) {
            return true;
        }
        TelvaNiaValue telvaNia = AppDataStore.getInstance().findDefaultTelvaNia();
        // Without a default entry there is no name for the message, so nothing is shown and false
        // is returned.
        if (telvaNia == null) {
            return false;
        }
        statusText = telvaNia.getName();
        DialogFragment dialog = new WorkoffPreventDialog();
        Bundle args = new Bundle();
        args.putString(ARG_STATUS_TEXT, statusText);
        dialog.setArguments(args);
        dialog.show(manager.beginTransaction(), tag);
        if (executePending) {
            manager.executePendingTransactions();
        }
        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Bundle args = getArguments();
        // The arguments take priority; the static value is used only when the arguments are null
        // or lack the key.
        String name = args != null ? args.getString(ARG_STATUS_TEXT, statusText) : statusText;
        return new AlertDialog.Builder(getActivity()).setIcon(null).setTitle(R.string.dialog_worker_status_send_error_title).setMessage(getString(R.string.dialog_worker_status_prevent_workoff_message, new Object[]{name})).setPositiveButton(R.string.common_ok, null).create();
    }
}
