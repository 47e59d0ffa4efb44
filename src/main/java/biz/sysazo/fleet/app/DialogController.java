/*
 * Shows the app's dialogs on one activity's FragmentManager and defers some of them while that
 * activity's state is saved. The activity must forward onPause, onResume, onSaveInstanceState and
 * onDestroy, which maintain the resumed and stateSaved flags. A queued show request first skips a
 * dialog that is already showing or pending. It then adds the dialog's class to pendingDialogs if
 * state is saved, or else shows it at once, and onResume replays the queue. The remaining show
 * methods go straight to their dialog with the current resumed flag.
 */
package biz.sysazo.fleet.app;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.dialog5.RalsaVanNoneDialog;
import app.dialog5.ConnectErrorDialog;
import app.dialog5.SyncErrorDialog;
import app.dialog5.ForceLogoutDialog;
import app.dialog5.ForceUpdateDialog;
import app.dialog5.GpsInvalidDialog;
import app.dialog5.TelvaNiaErrorDialog;
import app.dialog5.NavigationChangeErrorDialog;
import app.dialog5.NavigationSelectDialog;
import app.dialog5.PrivateNotAvailableDialog;
import app.dialog5.SpotRouteDialog;
import app.dialog5.SyncNotifyDialog;
import app.dialog5.TemperatureAlertDialog;
import app.log.Logger;

import biz.sysazo.fleet.value.AbsSpotDetailValue;
import biz.sysazo.fleet.value.AddressItemValue;
import biz.sysazo.fleet.value.SpotItemValue;
import biz.sysazo.fleet.value.StationItemValue;
import biz.sysazo.fleet.value.WorkerStatusValue;

import dialog3.VisitNameInputDialogFragment;

import java.util.concurrent.CopyOnWriteArrayList;

import navigation.dialogs.OffRouteRerouteDialog;
import navigation.dialogs.RerouteRetryDialog;

public class DialogController {

    /**
     * Dialog classes waiting for the next onResume; the isPending checks keep each class in the
     * list at most once.
     */
    private final CopyOnWriteArrayList pendingDialogs = new CopyOnWriteArrayList<>();
    private boolean resumed = false;
    /**
     * Set by onSaveInstanceState and cleared in onResume. While it is true, queued dialogs are
     * deferred rather than shown, because fragment transactions are not allowed after state has
     * been saved.
     */
    private boolean stateSaved = false;
    private final TwdBaseActivity owner;
    private final FragmentManager fragmentManager;

    public DialogController(TwdBaseActivity twdBaseActivity) {
        owner = twdBaseActivity;
        fragmentManager = owner.getSupportFragmentManager();
    }

    /**
     * Only the GPS dialog is affected: its pending entry is dropped and the dialog is dismissed
     * with the current flags, while other dialogs stay shown or queued.
     */
    public void dismissAllDialogs() {
        pendingDialogs.remove(GpsInvalidDialog.class);
        GpsInvalidDialog.dismiss(fragmentManager, stateSaved, resumed);
    }

    public boolean isPending(Class clazz) {
        return pendingDialogs.contains(clazz);
    }

    public void clearPending() {
        pendingDialogs.clear();
    }

    /**
     * Only resumed is cleared; stateSaved keeps its value until the next onResume.
     */
    public void onPause() {
        resumed = false;
    }

    /**
     * The flags are reset before the replay so the dialogs can be shown directly. Each pending
     * class is removed and shown in this fixed order; e.g. a queued ForceLogoutDialog appears
     * after a queued GpsInvalidDialog. Every class that the queueing methods can add is replayed
     * here.
     */
    public void onResume() {
        stateSaved = false;
        resumed = true;

        if (pendingDialogs.remove(TelvaNiaErrorDialog.class)) {
            TelvaNiaErrorDialog.show(fragmentManager, false);
        }
        if (pendingDialogs.remove(SyncNotifyDialog.class)) {
            SyncNotifyDialog.showDialog(fragmentManager, false);
        }
        if (pendingDialogs.remove(PrivateNotAvailableDialog.class)) {
            PrivateNotAvailableDialog.show(fragmentManager, false);
        }
        if (pendingDialogs.remove(OffRouteRerouteDialog.class)) {
            OffRouteRerouteDialog.showIfAbsent(fragmentManager, false);
        }
        if (pendingDialogs.remove(RerouteRetryDialog.class)) {
            RerouteRetryDialog.showIfAbsent(fragmentManager, false);
        }
        if (pendingDialogs.remove(GpsInvalidDialog.class)) {
            GpsInvalidDialog.show(fragmentManager, false);
        }
        if (pendingDialogs.remove(ForceUpdateDialog.class)) {
            ForceUpdateDialog.show(fragmentManager, false);
        }
        if (pendingDialogs.remove(ForceLogoutDialog.class)) {
            ForceLogoutDialog.show(fragmentManager, false);
        }
        if (pendingDialogs.remove(TemperatureAlertDialog.class)) {
            TemperatureAlertDialog.showDialog(fragmentManager, false);
        }
        // Runs the queued transactions now so the dialogs are attached before onResume returns; a
        // failure is logged and not rethrown.
        try {
            fragmentManager.executePendingTransactions();
        } catch (Exception e) {
            Logger.logErrorWithThrowable("ActivityDialogController", "onResume", e);
        }
    }

    public void onSaveInstanceState(Bundle outstate) {
        stateSaved = true;
    }

    public void onStart() {
    }

    /**
     * The queue is cleared only when the owner reports that the app is not allowed; otherwise it
     * is kept.
     */
    public void onDestroy() {
        if(!this.owner.isAppAllowed()){
            pendingDialogs.clear();
        }
    }

    /**
     * Tells the driver that the destination was reached: at a matter, the driver is asked for its
     * status (or offered the next matter); elsewhere a toast says so.
     */
    public void showArrivedNotice() {
        // A missing user session or route falls through to the toast.
        navigation.route.NavigationRoute route = owner.getUserSession() == null ? null : owner.getUserSession().getRouteAlert();
        if (route != null && route.getDestination() instanceof app.route.model.MatterRouteSpot) {
            navigation.dialogs.ArrivedNoticeDialog.show(fragmentManager,
                    ((app.route.model.MatterRouteSpot) route.getDestination()).getMatterId(), resumed);
            return;
        }
        android.widget.Toast.makeText(owner, biz.sysazo.fleet.R.string.navigation_arrived_notice,
                android.widget.Toast.LENGTH_LONG).show();
    }

    /**
     * Follows the queue pattern; a second call while the dialog is showing or pending does
     * nothing.
     */
    public void showOffRouteRerouteDialog() {
        if (!OffRouteRerouteDialog.isShowing(fragmentManager)
                && !isPending(OffRouteRerouteDialog.class)) {
            if (stateSaved) {
                pendingDialogs.add(OffRouteRerouteDialog.class);
            } else {
                OffRouteRerouteDialog.showIfAbsent(fragmentManager, resumed);
            }
        }
    }

    public void showRerouteRetryDialog() {
        if (!RerouteRetryDialog.isShowing(fragmentManager)
                && !isPending(RerouteRetryDialog.class)) {
            if (stateSaved) {
                pendingDialogs.add(RerouteRetryDialog.class);
            } else {
                RerouteRetryDialog.showIfAbsent(fragmentManager, resumed);
            }
        }
    }

    /**
     * Shown directly, with no showing or pending check, and never queued.
     */
    public void showRalsaVanNoneDialog() {
        RalsaVanNoneDialog.show(fragmentManager, resumed);
    }

    /**
     * Like showRalsaVanNoneDialog, these are not queued; each dialog keeps one instance by its tag.
     */
    public void showConnectionErrorDialog() {
        ConnectErrorDialog.show(fragmentManager, resumed);
    }

    public void showMasterErrorDialog() {
        SyncErrorDialog.showDialog(fragmentManager, resumed);
    }

    public void showGpsInvalidDialog() {
        if (!GpsInvalidDialog.isShowing(fragmentManager)
                && !isPending(GpsInvalidDialog.class)) {
            if (stateSaved) {
                pendingDialogs.add(GpsInvalidDialog.class);
            } else {
                GpsInvalidDialog.show(fragmentManager, resumed);
            }
        }
    }

    public void showForceLogoutDialog() {
        if (!ForceLogoutDialog.isShowing(fragmentManager)
                && !isPending(ForceLogoutDialog.class)) {
            if (stateSaved) {
                pendingDialogs.add(ForceLogoutDialog.class);
            } else {
                ForceLogoutDialog.show(fragmentManager, resumed);
            }
        }
    }

    public void showForceUpdateDialog() {
        if (!ForceUpdateDialog.isShowing(fragmentManager)
                && !isPending(ForceUpdateDialog.class)) {
            if (stateSaved) {
                pendingDialogs.add(ForceUpdateDialog.class);
            } else {
                ForceUpdateDialog.show(fragmentManager, resumed);
            }
        }
    }

    public void showTelvaNiaErrorDialog() {
        if (!TelvaNiaErrorDialog.isShowing(fragmentManager)
                && !isPending(TelvaNiaErrorDialog.class)) {
            if (stateSaved) {
                pendingDialogs.add(TelvaNiaErrorDialog.class);
            } else {
                TelvaNiaErrorDialog.show(fragmentManager, resumed);
            }
        }
    }

    /**
     * Like showRalsaVanNoneDialog, this is not queued and has no duplicate check.
     */
    public void showNavigationChangeErrorDialog() {
        NavigationChangeErrorDialog.show(fragmentManager, resumed);
    }

    /**
     * Name and address default to empty strings. A station supplies only its name, and any other
     * subtype supplies neither. The location is read from spot in every case, so spot must not be
     * null.
     */
    public void showLocationMap(AbsSpotDetailValue spot) {

        String name = "";
        String address = "";

        if(spot instanceof AddressItemValue){
            AddressItemValue addressItem = (AddressItemValue)spot;
            name = addressItem.getName();
            address = addressItem.getAddress();
        } else if(spot instanceof SpotItemValue){
            SpotItemValue spotItem = (SpotItemValue)spot;
            name = spotItem.getName();
            address = spotItem.getAddress();
        }else if(spot instanceof StationItemValue){
            StationItemValue stationItem = (StationItemValue)spot;
            name = stationItem.getName();
        }
        VisitNameInputDialogFragment.show(fragmentManager, name, address, spot.getLocation().getLatitudeMillSec(), spot.getLocation().getLongitudeMillSec(), false);
    }

    public void showSyncNotifyDialog() {
        if (!SyncNotifyDialog.isShowing(fragmentManager)
                && !isPending(SyncNotifyDialog.class)) {
            if (stateSaved) {
                pendingDialogs.add(SyncNotifyDialog.class);
            } else {
                SyncNotifyDialog.showDialog(fragmentManager, resumed);
            }
        }
    }

    /**
     * Not queued: both spot dialogs are shown at once with the current resumed flag.
     */
    public void showSpotDetail(AbsSpotDetailValue spot){
        NavigationSelectDialog.show(fragmentManager, spot, resumed);
    }

    public void showSpotInfo(AbsSpotDetailValue spot){
        SpotRouteDialog.showDialog(fragmentManager, spot, resumed);
    }

    public void showTemperatureAlertDialog() {
        if (!TemperatureAlertDialog.isShowing(fragmentManager)
                && !isPending(TemperatureAlertDialog.class)) {
            if (stateSaved) {
                pendingDialogs.add(TemperatureAlertDialog.class);
            } else {
                TemperatureAlertDialog.showDialog(fragmentManager, resumed);
            }
        }
    }

    /**
     * Returns true when the private-mode dialog is already showing or pending, or when the current
     * worker is private and the dialog is shown or queued. Returns false, showing nothing, when
     * there is no current worker or the worker is not private.
     */
    public boolean showWorkerStatus() {
        // 既にダイアログが表示されている
        if (PrivateNotAvailableDialog.isShowing(fragmentManager)
                || isPending(PrivateNotAvailableDialog.class)) {
            return true;
        }
        WorkerStatusValue currentWorker = AppDataStore.getInstance().getCurrentWorker();
        if (currentWorker != null && currentWorker.isPrivate()) {
            if (stateSaved) {
                pendingDialogs.add(PrivateNotAvailableDialog.class);
            } else {
                PrivateNotAvailableDialog.show(fragmentManager, resumed);
            }
            return true;
        }
        return false;
    }

}
