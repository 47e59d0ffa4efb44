/*
 * Offers to retry after a reroute search has failed. Yes takes the latest fix from LocationStore.
 * In market type one with guidance active, that fix becomes the new start location; otherwise it
 * is passed to updateLocation. No only closes the dialog. Static helpers show, dismiss or test for
 * the single instance kept under TAG. Failures from a missing session, a missing fix or the wrong
 * activity type are logged rather than thrown.
 */
package navigation.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

import com.sysazo.components.common.location.NTGeoLocation;

import app.navigation2.NavigationListener;
import navigation2.RouteGuidanceController;
import app.log.Logger;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.TwdBaseActivity;
import biz.sysazo.fleet.content.LocationStore;

public class RerouteRetryDialog extends DialogFragment {

    private static final String TAG = "t3.g";

    /**
     * Returns false only for a null manager. The commit from show runs later, so without instant a
     * second call made before it runs would not find TAG and could add a second dialog.
     */
    public static boolean showIfAbsent(final FragmentManager manager, final boolean instant) {
        if (manager == null) {
            return false;
        }

        if (manager.findFragmentByTag(TAG) != null) {
            return true;
        }

        new RerouteRetryDialog().show(manager.beginTransaction(), TAG);

        if (instant) {
            manager.executePendingTransactions();
        }

        return true;
    }

    public static boolean dismissByTag(final FragmentManager manager, final boolean justDismissNow, final boolean instant) {
        if (manager == null) {
            return false;
        }

        final DialogFragment dialog = (DialogFragment) manager.findFragmentByTag(TAG);
        if (dialog == null) {
            return true;
        }

        // justDismissNow skips the saved-state check and ignores instant. The plain dismiss is
        // queued, and instant executes it immediately. A missing dialog still counts as success.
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
        return fragmentManager.findFragmentByTag(TAG) != null;
    }

    private DialogInterface.OnClickListener createClickListener() {
        return new DialogInterface.OnClickListener() {

            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                if (getDialog() == null) {
                    return;
                }

                try {
                    final RouteGuidanceController routeGuidanceController = getPresenter();
                    final NTGeoLocation geoLocation = LocationStore.getInstance().getLatest().getLocation();
                    // Both conditions must hold for the start to move. An inactive guidance state,
                    // or any other market type, falls back to updateLocation.
                    if (AppDataStore.getInstance().isMarketTypeOne() && routeGuidanceController.isGuidanceActive()) {
                        routeGuidanceController.setStartLocation(geoLocation);
                    } else {
                        routeGuidanceController.updateLocation(geoLocation);
                    }
                } catch (ClassCastException | NullPointerException e) {
                    // A null controller, a null latest entry or a null fix all end here, and the
                    // user sees no change.
                    Logger.logErrorWithThrowable(TAG, "execute retry reroute error.", e);
                }
            }
        };
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final DialogInterface.OnClickListener listener = createClickListener();
        final Dialog dialog = new AlertDialog.Builder(getActivity())
                .setIcon(null)
                .setTitle(R.string.dialog_reroute_search_error_dialog_title)
                .setMessage(R.string.dialog_reroute_search_error_retry_msg)
                .setPositiveButton(R.string.common_yes, listener)
                .setNegativeButton(R.string.common_no, null)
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
