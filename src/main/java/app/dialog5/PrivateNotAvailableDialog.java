/*
 * Tells the user an action is unavailable while the current worker is in private status, and names
 * that worker. show() reads the current worker from AppDataStore, goes on only when it is private,
 * and hands it to the fragment as a parcelable argument. onCreateDialog then formats the message
 * with the worker's name.
 */
package app.dialog5;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.value.WorkerStatusValue;

public class PrivateNotAvailableDialog extends DialogFragment {

    private static final String TAG = "u2.s";

    public static boolean isShowing(FragmentManager manager) {
        return manager.findFragmentByTag(TAG) != null;
    }

    public static boolean show(FragmentManager manager, boolean executePending) {
        if (manager == null) {
            return false;
        }
        String tag = TAG;
        if (manager.findFragmentByTag(tag) != null) {
            return true;
        }
        AppDataStore appDataStore = AppDataStore.getInstance();
        WorkerStatusValue currentWorker = appDataStore.getCurrentWorker();
        // No worker, or a worker that is not private, returns false without adding anything, so
        // callers can tell the dialog was not needed.
        if (currentWorker == null || !currentWorker.isPrivate()) {
            return false;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable(WorkerStatusValue.class.getSimpleName(), currentWorker);
        PrivateNotAvailableDialog dialog = new PrivateNotAvailableDialog();
        dialog.setArguments(bundle);
        dialog.show(manager.beginTransaction(), tag);
        if (executePending) {
            manager.executePendingTransactions();
        }
        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // Reads the worker stored by show() under its class's simple name; getArguments() must be
        // non-null, which show() ensures.
        WorkerStatusValue workerStatusValue = (WorkerStatusValue) getArguments().getParcelable(WorkerStatusValue.class.getSimpleName());
        // A missing worker gives an empty name in the message rather than an exception.
        String name = workerStatusValue == null ? "" : workerStatusValue.getName();
        return new AlertDialog.Builder(getActivity()).setIcon(null).setTitle(R.string.dialog_worker_status_private_warning_title).setMessage(getString(R.string.dialog_worker_status_private_not_available_message, new Object[]{name})).setPositiveButton(R.string.common_ok, null).create();
    }
}
