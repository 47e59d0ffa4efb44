/*
 * Reports a failed route search with a single OK button. When the dialog's view is torn down, it
 * ends the host activity unless a configuration change is recreating it. showIfAbsent adds at most
 * one instance per manager under TAG, and dismissByTag removes that instance.
 */
package navigation.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

import app.log.Logger;

public class RouteSearchErrorDialog extends DialogFragment {

    private static final String TAG = "t3.b";

    /**
     * Returns false only for a null manager; an instance already under TAG also counts as success.
     */
    public static boolean showIfAbsent(final FragmentManager manager, final boolean instant) {
        if (manager == null) {
            return false;
        }

        if (manager.findFragmentByTag(TAG) != null) {
            return true;
        }

        new RouteSearchErrorDialog().show(manager.beginTransaction(), TAG);

        if (instant) {
            manager.executePendingTransactions();
        }

        return true;
    }

    public static boolean dismissByTag(final FragmentManager manager, final boolean justNow, final boolean instant) {
        if (manager == null) {
            return false;
        }

        final DialogFragment dialog = (DialogFragment) manager.findFragmentByTag(TAG);
        if (dialog == null) {
            return true;
        }

        // justNow dismisses even after state has been saved and ignores instant. Otherwise,
        // instant runs the queued dismiss at once, and with it the view teardown that finishes the
        // activity.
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
                .setTitle(R.string.dialog_route_search_error_dialog_title)
                .setMessage(R.string.dialog_start_for_navigation_route_search_error_msg)
                .setNegativeButton(R.string.common_ok, null)
                .create();
    }

    @Override
    public void onDestroyView() {
        // View teardown ends the activity unless a configuration change is recreating it. A null
        // activity is logged, and super is still called.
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
