/*
 * Offers a list of reroute choices and applies the chosen one to the current map position. The
 * position comes from the presenter of the map fragment in map_container, and the guidance
 * controller comes from the host activity's user session. The first item passes the position to
 * updateLocation, and any other item sets it as the goal location. Cancel only closes the dialog.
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
import map2.LifecycleMapFragment;
import navigation2.RouteGuidanceController;
import app.log.Logger;
import biz.sysazo.fleet.app.TwdBaseActivity;

public class RerouteMapSelectDialog extends DialogFragment {

    private static final String TAG = "t3.e";

    public static boolean showIfAbsent(final FragmentManager manager, final boolean instant) {
        if (manager == null) {
            return false;
        }

        if (manager.findFragmentByTag(TAG) != null) {
            return true;
        }

        new RerouteMapSelectDialog().show(manager.beginTransaction(), TAG);

        if (instant) {
            manager.executePendingTransactions();
        }

        return true;
    }

    private DialogInterface.OnClickListener createClickListener() {
        return new DialogInterface.OnClickListener() {

            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // Clicks that arrive after the dialog has been torn down are dropped.
                if (getDialog() == null) {
                    return;
                }

                try {
                    final RouteGuidanceController routeGuidanceController = getPresenter();
                    final LifecycleMapFragment mapFragment = (LifecycleMapFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.map_container);
                    // A missing map fragment makes this dereference null and throw; the catch logs
                    // it and nothing changes.
                    final NTGeoLocation geoLocation = (mapFragment != null ? mapFragment.getPresenter() : null).getShareModule().getCurrentLocation();
                    // which is the item index in reroute_dialog_items: 0 goes to updateLocation,
                    // while 1 or any later index goes to setGoalLocation.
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

        // Outside touches do not close the list; picking an item, Cancel or back does.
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
