/*
 * Warns that the current worker is in private status, gated the same way as
 * PrivateNotAvailableDialog. The current worker from AppDataStore must exist and be private, and
 * it is passed as a parcelable argument. onCreateDialog reads that argument to put the worker's
 * name into the warning message.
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

public class PrivateWarningDialog extends DialogFragment {

    private static final String TAG = "u2.t";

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
        if (currentWorker == null || !currentWorker.isPrivate()) {
            // Returns false when there is no current worker or it is not private; true covers both
            // an instance already shown and a newly added one.
            return false;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable(WorkerStatusValue.class.getSimpleName(), currentWorker);
        PrivateWarningDialog dialog = new PrivateWarningDialog();
        dialog.setArguments(bundle);
        dialog.show(manager.beginTransaction(), tag);
        if (executePending) {
            manager.executePendingTransactions();
        }
        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        WorkerStatusValue workerStatusValue = (WorkerStatusValue) getArguments().getParcelable(WorkerStatusValue.class.getSimpleName());
        // An empty name is used when the argument is missing, so the format string still gets its
        // one argument.
        String name = workerStatusValue == null ? "" : workerStatusValue.getName();
        return new AlertDialog.Builder(getActivity()).setIcon(null).setTitle(R.string.dialog_worker_status_private_warning_title).setMessage(getString(R.string.dialog_worker_status_private_warning_message, new Object[]{name})).setPositiveButton(R.string.common_ok, null).create();
    }
}
