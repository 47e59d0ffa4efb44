/*
 * Lets the user choose how a spot is used in navigation: item index 1 starts navigation to the
 * spot and index 0 adds it as a via point. show() passes the spot as a parcelable argument keyed
 * by its class's simple name, and onCreate reads it back. The item listener builds the matching
 * NavigationMapActivity intent and logs an analytics event. A via point is refused with a toast
 * when a current route spot exists and is not a MatterRouteSpot. Cast and null failures in the
 * handler are caught and logged.
 */
package app.dialog5;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.TwdBaseActivity;
import biz.sysazo.fleet.app.navigationmap.ui.activity.NavigationMapActivity;
import biz.sysazo.fleet.value.AbsSpotDetailValue;

import app.log.Logger;
import app.route.model.MatterRouteSpot;
import app.route.model.RouteSpot;
import app.util2.AnalyticsLogger;

import navigation2.RouteGuidanceController;

public class NavigationSelectDialog extends DialogFragment {

    private static final String TAG = "u2.u";
    /**
     * Spot read from the arguments in onCreate; when it is null, clicks do nothing.
     */
    private AbsSpotDetailValue spot;

    public static boolean show(FragmentManager manager, AbsSpotDetailValue spot, boolean executePending) {
        // A null spot is rejected before anything is added, since the dialog cannot act without
        // it.
        if (manager == null || spot == null) {
            return false;
        }
        String tag = TAG;
        if (manager.findFragmentByTag(tag) != null) {
            return true;
        }
        Bundle bundle = new Bundle();
        // The key is the simple class name, which onCreate must use unchanged to read the spot
        // back.
        bundle.putParcelable(AbsSpotDetailValue.class.getSimpleName(), spot);
        DialogFragment dialog = new NavigationSelectDialog();
        dialog.setArguments(bundle);
        dialog.show(manager.beginTransaction(), tag);
        if (executePending) {
            manager.executePendingTransactions();
        }
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.spot = (AbsSpotDetailValue) getArguments().getParcelable(AbsSpotDetailValue.class.getSimpleName());
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // Item positions come from the resource array and map onto the which values in the click
        // listener; only 0 and 1 are handled, and any further item does nothing.
        AlertDialog create = new AlertDialog.Builder(getActivity()).setIcon(null).setTitle(R.string.dialog_navigation_title).setMessage((CharSequence) null).setItems(R.array.navigation_select_dialog_items, createItemClickListener()).setNegativeButton(R.string.common_cancel, null).create();
        create.setCanceledOnTouchOutside(false);
        return create;
    }

    private DialogInterface.OnClickListener createItemClickListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (NavigationSelectDialog.this.getDialog() != null && NavigationSelectDialog.this.spot != null) {
                    try {
                        // The cast and the session calls below can fail; ClassCastException and
                        // NullPointerException both fall through to the log in the catch.
                        TwdBaseActivity activity = (TwdBaseActivity) NavigationSelectDialog.this.getActivity();
                        if (which == 1) {
                            NavigationSelectDialog navigationSelectDialog = NavigationSelectDialog.this;
                            navigationSelectDialog.startActivity(NavigationMapActivity.createSpotIntent(activity, navigationSelectDialog.spot, Boolean.FALSE));
                            AnalyticsLogger.logEvent(NavigationSelectDialog.this.getContext(), NavigationSelectDialog.this.getString(R.string.firebase_analytics_navigation_change_goal));
                        } else if (which == 0) {
                            RouteGuidanceController userSession = activity.getUserSession();
                            // The current route spot is derived from the session's location state;
                            // null means there is none, and adding the via point is allowed.
                            RouteSpot currentSpot = userSession.createLocationState(userSession.getLocationState());
                            // Adding a via point is only allowed when the current spot is a matter spot
                            if (currentSpot != null && !(currentSpot instanceof MatterRouteSpot)) {
                                Toast.makeText(activity, R.string.toast_add_via_error_message, Toast.LENGTH_SHORT).show();
                                // Returns without starting navigation or logging the analytics
                                // event.
                                return;
                            }
                            NavigationSelectDialog navigationSelectDialog2 = NavigationSelectDialog.this;
                            navigationSelectDialog2.startActivity(NavigationMapActivity.createAddViaIntent(activity, navigationSelectDialog2.spot));
                            AnalyticsLogger.logEvent(NavigationSelectDialog.this.getContext(), NavigationSelectDialog.this.getString(R.string.firebase_analytics_navigation_add_via));
                        }
                    } catch (ClassCastException | NullPointerException e) {
                        // The failure is only logged, so no navigation screen is started.
                        Logger.logErrorWithThrowable(NavigationSelectDialog.TAG, "onClick handle error.", e);
                    }
                }
            }
        };
    }
}
