/*
 * Asks whether to search a new route after leaving the current one, with Yes and No sharing one
 * click listener. Yes passes the latest location from LocationStore to the guidance controller
 * taken from the host activity's user session. No goes through onCancel, the same path as a back
 * press, which pauses guidance with a toast when no route is held. Static helpers show, dismiss
 * and test for the single instance under TAG, and a missing activity, session or location is
 * logged instead of crashing.
 */
package navigation.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

import app.navigation2.NavigationListener;
import navigation2.RouteGuidanceController;
import app.log.Logger;
import biz.sysazo.fleet.app.TwdBaseActivity;
import biz.sysazo.fleet.content.LocationStore;

public class OffRouteRerouteDialog extends DialogFragment {

    private static final String TAG = "t3.f";

    public static boolean showIfAbsent(final FragmentManager manager, final boolean instant) {
        if (manager == null) {
            return false;
        }

        if (manager.findFragmentByTag(TAG) != null) {
            return true;
        }

        new OffRouteRerouteDialog().show(manager.beginTransaction(), TAG);

        if (instant) {
            manager.executePendingTransactions();
        }

        return true;
    }

    /**
     * justDismissNow uses dismissAllowingStateLoss, which still works after the host has saved its
     * state, and ignores instant. Otherwise dismiss is queued, and instant forces it through at
     * once. Only a null manager returns false; a dialog that is not there still counts as success.
     */
    public static boolean dismissByTag(final FragmentManager manager, final boolean justDismissNow, final boolean instant) {
        if (manager == null) {
            return false;
        }

        final DialogFragment dialog = (DialogFragment) manager.findFragmentByTag(TAG);
        if (dialog == null) {
            return true;
        }

        if (justDismissNow) {
            dialog.dismissAllowingStateLoss();
        } else {
            dialog.dismiss();

            if (instant) {
                manager.executePendingTransactions();
            }
        }

        return true;
    }

    public static boolean isShowing(final FragmentManager fragmentManager) {
        // True while a fragment is registered under TAG, whether or not its window is on screen.
        return fragmentManager.findFragmentByTag(TAG) != null;
    }

    private DialogInterface.OnClickListener createClickListener() {
        return new DialogInterface.OnClickListener() {

            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // The listener can fire after the dialog has been torn down; getDialog() is then
                // null and the click is ignored.
                if (getDialog() == null) {
                    return;
                }

                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    // Sending No through onCancel makes it behave exactly like a back press.
                    onCancel(dialog);
                } else {
                    try {
                        final RouteGuidanceController routeGuidanceController = getPresenter();
                        // A null session or a null latest fix ends in a NullPointerException that
                        // is logged, and the route stays unchanged.
                        routeGuidanceController.updateLocation(LocationStore.getInstance().getLatest().getLocation());
                    } catch (ClassCastException | NullPointerException e) {
                        Logger.logErrorWithThrowable(TAG, "execute retry reroute error.", e);
                    }
                }
            }
        };
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        if (getDialog() == null) {
            return;
        }

        try {
            final RouteGuidanceController routeGuidanceController = getPresenter();
            // If a route is still held, cancelling only closes the dialog. Only when there is none
            // is guidance paused, and the toast tells the user why navigation stopped.
            final boolean isShowingRouteOverview = routeGuidanceController.hasRoute();
            if (!isShowingRouteOverview) {
                Toast.makeText(getActivity(), R.string.toast_reroute_cancel_pause_navigation_message, Toast.LENGTH_SHORT).show();
                routeGuidanceController.pauseGuidance();
            }
        } catch (ClassCastException | NullPointerException e) {
            Logger.logErrorWithThrowable(TAG, "reroute retry cancel error.", e);
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final DialogInterface.OnClickListener listener = createClickListener();
        final Dialog dialog = new AlertDialog.Builder(getActivity())
                .setIcon(null)
                .setTitle(R.string.dialog_confirm_off_route_reroute_dialog_title)
                .setMessage(R.string.dialog_confirm_off_route_reroute_dialog_message)
                .setPositiveButton(R.string.common_yes, listener)
                .setNegativeButton(R.string.common_no, listener)
                .create();

        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    private NavigationListener getPresenter() {
        try {
            return ((TwdBaseActivity) getActivity()).getUserSession();
        } catch (ClassCastException | NullPointerException e) {
        }

        return null;
    }
}
