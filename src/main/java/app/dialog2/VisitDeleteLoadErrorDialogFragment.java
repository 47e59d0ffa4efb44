/*
 * Shows a one-button error, which VisitProgressDialogFragment raises when a visit load fails with
 * code "400". When the dialog's view is torn down outside a configuration change, it also pops the
 * back stack of its own FragmentManager. showIfAbsent adds it at most once under a fixed tag.
 */
package app.dialog2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.chat.ChatTalkListFragment;

public class VisitDeleteLoadErrorDialogFragment extends DialogFragment {

    private static final String TAG = "l5.b";

    /**
     * Returns false only for a null manager, and true when a fragment already holds the tag or a
     * new one was added.
     */
    public static boolean showIfAbsent(FragmentManager manager, boolean instantExecution) {
        if (manager == null) {
            return false;
        }
        if (manager.findFragmentByTag(TAG) != null) {
            return true;
        }
        new VisitDeleteLoadErrorDialogFragment()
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
        builder.setTitle(R.string.error);
        builder.setMessage(R.string.dialog_visit_delete_load_error_msg);
        builder.setPositiveButton(R.string.common_ok, null);
        return builder.create();
    }

    @Override
    public void onDestroyView() {
        // Runs on view teardown other than a configuration change, before super.onDestroyView. It passes
        // ChatTalkListFragment's simple name and 0 to popBackStack.
        if (getActivity() == null || !getActivity().isChangingConfigurations()) {
            FragmentManager targetFragmentManager = getFragmentManager();
            // With flags 0, the entries above the one named by ChatTalkListFragment's simple name
            // are popped and that entry itself stays. popBackStack queues the pop rather than
            // running it immediately.
            targetFragmentManager.popBackStack(ChatTalkListFragment.class.getSimpleName(), 0);
        }
        super.onDestroyView();
    }
}
