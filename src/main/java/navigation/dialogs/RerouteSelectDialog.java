/*
 * Lists reroute choices and applies the chosen one to the newest location in LocationStore, using
 * the guidance controller from the host activity's user session. Index 0 passes the location to
 * updateLocation, and every other index sets it as the goal. Cancel only closes the list, and a
 * missing session or location is logged instead of crashing.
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
import biz.sysazo.fleet.app.TwdBaseActivity;
import biz.sysazo.fleet.content.LocationStore;

public class RerouteSelectDialog extends DialogFragment {

    private static final String TAG = "t3.i";

    public static boolean showIfAbsent(final FragmentManager manager, final boolean instant) {
        if (manager == null) {
            return false;
        }

        if (manager.findFragmentByTag(TAG) != null) {
            return true;
        }

        new RerouteSelectDialog().show(manager.beginTransaction(), TAG);

        if (instant) {
            manager.executePendingTransactions();
        }

        return true;
    }

    private DialogInterface.OnClickListener createClickListener() {
        return new DialogInterface.OnClickListener() {

            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                if (getDialog() == null) {
                    return;
                }

                try {
                    // A null result from getLatest throws here, before the controller is touched,
                    // and the catch logs it.
                    final NTGeoLocation geoLocation = LocationStore.getInstance().getLatest().getLocation();
                    final RouteGuidanceController routeGuidanceController = getPresenter();
                    // Item 0 goes to updateLocation; item 1 and any later index go to
                    // setGoalLocation.
                    if (which == 0) {
                        routeGuidanceController.updateLocation(geoLocation);
                    } else {
                        routeGuidanceController.setGoalLocation(geoLocation);
                    }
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
                .setTitle(R.string.dialog_reroute_select_title)
                .setItems(R.array.reroute_dialog_items, createClickListener())
                .setNegativeButton(R.string.common_cancel, null)
                .create();

        // Outside touches are ignored; choosing an item, Cancel or back closes the list.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    private NavigationListener getPresenter() {
        try {
            // Returns null for a missing activity or for a host that is not a TwdBaseActivity.
            return ((TwdBaseActivity) getActivity()).getUserSession();
        } catch (ClassCastException | NullPointerException e) {
        }

        return null;
    }
}
