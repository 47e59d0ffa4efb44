/*
 * Asks the user to confirm a reroute. On Yes, it applies the latest LocationStore fix through the
 * guidance controller from the host activity's user session, then records an analytics event; No
 * only closes the dialog. A NullPointerException anywhere in that sequence is logged and stops it,
 * so the event is recorded only when the location call has returned.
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
import app.util2.AnalyticsLogger;
import app.log.Logger;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.TwdBaseActivity;
import biz.sysazo.fleet.content.LocationStore;

public class RerouteUserConfirmDialog extends DialogFragment {

    private static final String TAG = "t3.h";

    public static boolean showIfAbsent(final FragmentManager manager, final boolean instant) {
        if (manager == null) {
            return false;
        }

        if (manager.findFragmentByTag(TAG) != null) {
            return true;
        }

        new RerouteUserConfirmDialog().show(manager.beginTransaction(), TAG);

        if (instant) {
            manager.executePendingTransactions();
        }

        return true;
    }

    private DialogInterface.OnClickListener createClickListener() {
        return new DialogInterface.OnClickListener() {

            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // Clicks delivered after the dialog is gone are ignored.
                if (getDialog() == null) {
                    return;
                }

                try {
                    final RouteGuidanceController routeGuidanceController = getPresenter();
                    final NTGeoLocation geoLocation = LocationStore.getInstance().getLatest().getLocation();
                    // In market type one with guidance active, the fix becomes the start location;
                    // otherwise it goes to updateLocation.
                    if (AppDataStore.getInstance().isMarketTypeOne() && routeGuidanceController.isGuidanceActive()) {
                        routeGuidanceController.setStartLocation(geoLocation);
                    } else {
                        routeGuidanceController.updateLocation(geoLocation);
                    }

                    // This runs only when the calls above returned without throwing.
                    AnalyticsLogger.logEvent(getContext(), getString(R.string.firebase_analytics_navigation_reroute));
                } catch (NullPointerException e) {
                    Logger.logErrorWithThrowable(TAG, "execute reroute error.", e);
                }
            }
        };
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog dialog = new AlertDialog.Builder(getActivity())
                .setIcon(null)
                .setTitle(R.string.dialog_reroute_title)
                .setMessage(R.string.dialog_reroute_user_message)
                .setPositiveButton(R.string.common_yes, createClickListener())
                .setNegativeButton(R.string.common_no, null)
                .create();

        // Outside touches cannot dismiss the dialog.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    private NavigationListener getPresenter() {
        try {
            // A cast failure or a missing activity yields null here. The click handler then throws
            // a NullPointerException on first use and logs it.
            return ((TwdBaseActivity) getActivity()).getUserSession();
        } catch (ClassCastException | NullPointerException e) {
        }

        return null;
    }
}
