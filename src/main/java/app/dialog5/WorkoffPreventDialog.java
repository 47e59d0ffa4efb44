package app.dialog5;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.value.TelvaNiaValue;

/**
 * OK-only notice blocking work-off. The message names the default matter status.
 */
public class WorkoffPreventDialog extends DialogFragment {

    private static final String TAG = "u2.r";
    /**
     * Static so onCreateDialog reads the name stored by the latest show(). All instances share it.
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
        // Without a default matter status, no dialog is shown and false is returned.
        TelvaNiaValue telvaNia = AppDataStore.getInstance().findDefaultTelvaNia();
        if (telvaNia == null) {
            return false;
        }
        // Set before creation so the message shows this name.
        statusText = telvaNia.getName();
        DialogFragment dialog = new WorkoffPreventDialog();
        dialog.show(manager.beginTransaction(), tag);
        if (executePending) {
            manager.executePendingTransactions();
        }
        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        return new AlertDialog.Builder(getActivity()).setIcon(null).setTitle(R.string.dialog_worker_status_send_error_title).setMessage(getString(R.string.dialog_worker_status_prevent_workoff_message, new Object[]{statusText})).setPositiveButton(R.string.common_ok, null).create();
    }
}
