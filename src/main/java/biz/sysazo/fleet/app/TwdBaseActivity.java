/*
 * Base activity that wires every screen to shared navigation, permission, dialog and event-bus
 * handling. onCreate builds the dialog controller, permission helpers, navigation observer and
 * main-thread handler, and observes the shared view model for authority errors, footer state and
 * navigation notices. onStart then checks the app version, the pending intent and the worker
 * status, requests permissions and registers buses and receivers, and onStop releases them.
 * Location updates pass through DrivingStateDetector and are posted to the main thread, then
 * handed to fragments. The navigation field is never assigned in this class; onResume, onPause,
 * onRefresh and onGpsDenied dereference it unchecked, so it must be set before they run.
 */
package biz.sysazo.fleet.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import actions.PermissionHelper;

import app.base.ActivityState;
import app.base.CommonFooterUiState;
import app.base.MainScreenCallback;
import app.core.DozeModeNotifier;
import app.core.TelvaNiaSendManager;
import app.core.ScreenOffPositionUpdater;
import app.dialog5.BackgroundLocationDialog;
import app.dialog5.ForceLogoutDialog;
import app.dialog5.ForceUpdateDialog;
import app.dialog5.PrivateWarningDialog;
import app.dialog5.RebootConfirmDialog;
import app.dialog5.WorkEndNavigationErrorDialog;
import app.events.DialogEvents;
import app.events.Events;
import app.log.Logger;
import app.navigation2.NavigationListener;
import app.navigation2.NavigationObserver;
import app.temperature.TemperatureLogger;
import app.util2.WorkerNotificationUtils;
import authority.AuthorityErrorState;
import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.footer.CommonFooterFragment;
import biz.sysazo.fleet.app.menu.MenuActivity;
import biz.sysazo.fleet.app.navigationmap.ui.activity.NavigationMapActivity;
import biz.sysazo.fleet.content.TemperatureContentAccess;
import biz.sysazo.fleet.value.AbsSpotDetailValue;
import biz.sysazo.fleet.value.MatterValue;
import biz.sysazo.fleet.value.WorkTimeValue;
import biz.sysazo.fleet.value.WorkerStatusValue;

import com.sysazo.components.navi.navigation.RouteLocationState;
import com.sysazo.components.positioning.location.NTPositioningData;

import kotlin.Unit;

import device.ble.TemperatureDevice;

import fleet.request.DiscardResultRequest;

import bluetooth.BluetoothStateReceiver;
import app.scan.NetworkStatus;

import matter.TelvaNia;

import notice.NavigationNotice;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class TwdBaseActivity extends HiltBaseActivity implements MainScreenCallback, TemperatureLogger.RefreshCallback {
    /**
     * Static, so it is shared by every activity instance in the process. It is set once
     * checkWorkerStatus sees a non-null worker and reset by an ACTIVITIES_PAUSED result or by a
     * fresh task-root onCreate.
     */
    protected static boolean workerStatusChecked = false;
    /**
     * Static and shared across instances; this class only ever clears it, on DIALOG_RESET events
     * and on a fresh task-root onCreate.
     */
    protected static boolean resetDialogPending = false;

    /**
     * All five helpers are registered in onCreate and later queried or requested from onStart,
     * checkGpsAllowed, stopLocationAccess and the grant callbacks.
     */
    private final PermissionHelper locationPermission = new PermissionHelper(PermissionHelper.PermissionType.LOCATION);
    private final PermissionHelper backgroundLocationPermission = new PermissionHelper(PermissionHelper.PermissionType.BACKGROUND_LOCATION);
    private final PermissionHelper phoneStatePermission = new PermissionHelper(PermissionHelper.PermissionType.READ_PHONE_STATE);
    private final PermissionHelper bluetoothScanPermission = new PermissionHelper(PermissionHelper.PermissionType.BLUETOOTH_SCAN);
    private final PermissionHelper notificationPermission = new PermissionHelper(PermissionHelper.PermissionType.NOTIFICATION);

    @SuppressWarnings("unused")
    public void onEventMainThread(Events.ResultEvent event) {
        // Clearing the flag lets checkWorkerStatus evaluate the worker again on the next onStart.
        if (event.result == ActivityState.ACTIVITIES_PAUSED) {
            workerStatusChecked = false;
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(Events.ToggleEvent event) {
        WorkerStatusValue workerStatus = AppDataStore.getInstance().getCurrentWorker();
        // No dialog changes happen without a current worker or while that worker is private.
        if (workerStatus == null || workerStatus.isPrivate()) {
            return;
        }
        if (event.enabled) {
            stateController.dismissAllDialogs();
        } else {
            stateController.showGpsInvalidDialog();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(WorkerStatusValue workerStatus) {
        if (workerStatus.isPrivate()) {
            return;
        }

        // The last toggle event decides the dialog; a null event is treated like an enabled one,
        // so dialogs are dismissed.
        Events.ToggleEvent event = Events.getToggleEvent();
        if (event != null && !event.enabled) {
            stateController.showGpsInvalidDialog();
        } else {
            stateController.dismissAllDialogs();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(DialogEvents.DialogEventWrapper wrapper) {
        // Instances that are not the application's current activity ignore dialog events.
        if (!isAppAllowed()) {
            return;
        }
        if (wrapper.kind == DialogEvents.DialogEventWrapper.DialogEventKind.DIALOG_RESET) {
            resetDialogPending = false;
        }
    }

    /**
     * The footer container must hold a CommonFooterFragment here, otherwise the cast throws, or a
     * NullPointerException follows if the container is empty.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(Events.WorkerStatusEvent event) {
        ((CommonFooterFragment) getSupportFragmentManager().findFragmentById(R.id.twende_footer_container))
                .onWorkerStatusBroadcast(event.tag, event.status);
    }

    /**
     * Scoped to this activity by ViewModelProvider(this) in onCreate.
     */
    protected TWDCommonSharedViewModel sharedViewModel;
    /**
     * Stays null until onCreate, so lifecycle callbacks and event handlers assume onCreate has
     * run.
     */
    protected DialogController stateController = null;

    public TwdBaseActivity() {}

    public TwdBaseActivity(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Holds the last value passed to setLoading.
     */
    private boolean finishRequested = false;
    /**
     * True from onPause until onResume; notifyFragments drops driving states while it is set,
     * including ones already queued on mainHandler.
     */
    private boolean paused = false;
    /**
     * Package-private so TwdBaseActivityAccessor can assign it; the query methods below null-check
     * it.
     */
    NavigationListener navigation;
    private DialogInterface.OnClickListener restartClickListener;
    private BluetoothStateReceiver bluetoothReceiver;
    private Handler mainHandler;
    private NavigationObserver navigationListener;

    // Makes the action bar show its overflow menu even on devices with a hardware menu key.
    private void disableOverflowMenuKey() {
        // Reflection writes false into the hidden sHasPermanentMenuKey field of the
        // ViewConfiguration; if the field is missing, getDeclaredField throws, the catch logs it
        // and creation continues.
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {
            Logger.logMessageWithThrowable("TWDApplication", "configActionOverflowMenuShown", e);
        }
    }

    private void ensureNotificationChannel() {
        NotificationManager manager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Because of this early return, the settings below only take effect where the channel does
        // not exist yet; an existing channel is left unchanged.
        if (manager.getNotificationChannel(getString(R.string.biznavi_notification_channel_id)) != null) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(
                getString(R.string.biznavi_notification_channel_id),
                getString(R.string.biznavi_notification_channel_name),
                NotificationManager.IMPORTANCE_HIGH);
        channel.enableVibration(true);
        channel.setVibrationPattern(new long[]{100, 200, 300, 400, 300, 200});
        channel.setLockscreenVisibility(android.app.Notification.VISIBILITY_PUBLIC);
        manager.createNotificationChannel(channel);
    }

    private NavigationObserver createNavigationListener() {
        // Both callbacks feed the singleton DrivingStateDetector the velocity, longitude and
        // latitude in that order, then forward the resulting state; the other two callbacks do
        // nothing.
        return new NavigationObserver() {
            @Override
            public void onNavigationState(RouteLocationState routeLocationState, boolean isOffRoute) {
                DrivingStateDetector.DrivingState state = DrivingStateDetector.getInstance()
                        .update(routeLocationState.getPositioningData().getVelocity(),
                                routeLocationState.getPositioningData().getLongitudePosition(),
                                routeLocationState.getPositioningData().getLatitudePosition());
                forwardLocation(TwdBaseActivity.this, state);
            }

            @Override
            public void onNavigationEnd() {
                // Empty implementation
            }

            @Override
            public void onLocationUpdate(NTPositioningData positioningData, boolean isRealImplement) {
                DrivingStateDetector.DrivingState state = DrivingStateDetector.getInstance()
                        .update(positioningData.getVelocity(),
                                positioningData.getLongitudePosition(),
                                positioningData.getLatitudePosition());
                forwardLocation(TwdBaseActivity.this, state);
            }

            @Override
            public void onPositioningStopped() {
                // Empty implementation
            }
        };
    }

    private DialogInterface.OnClickListener createLauncherClickListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // setLoading(false) clears finishRequested and finishes every activity in the task
                // before the launcher is started from the application context.
                setLoading(false);
                startActivity(new Intent(getApplicationContext(), TWDLauncherActivity.class));
            }
        };
    }

    private void handleSyncState(AuthorityErrorState errorState) {
        // Logout takes precedence: when both flags are set only the logout dialog is shown in this
        // pass, and each error is cleared in the view model right after its dialog is shown.
        if (errorState.getShouldLogout()) {
            ForceLogoutDialog.show(getSupportFragmentManager(), false);
            sharedViewModel.clearForceLogoutError();
        } else if (errorState.getShouldUpdate()) {
            ForceUpdateDialog.show(getSupportFragmentManager(), false);
            sharedViewModel.clearForceUpdateError();
        }
    }

    private void applyFooterState(CommonFooterUiState state) {
        boolean visible = state.isVisible();
        Fragment footer = getSupportFragmentManager().findFragmentById(R.id.twende_footer_container);
        // An empty container or a different fragment type is silently skipped.
        if (footer instanceof CommonFooterFragment) {
            ((CommonFooterFragment) footer).setFooterVisible(visible);
        }
    }

    /**
     * The Unit return type lets this be passed as a method reference to PermissionHelper. RUNNING
     * is posted only if the notification permission is not needed or is already granted; otherwise
     * onNotificationGranted posts it, so RUNNING follows whichever of the two grants arrives last.
     */
    private Unit onGpsAllowed() {
        checkGpsAllowed();
        if (!notificationPermission.isEnabled() || notificationPermission.isGranted(this)) {
            Events.postResult(ActivityState.ACTIVITIES_RUNNING);
        }
        return Unit.INSTANCE;
    }

    private Unit onGpsDenied() {
        // Guidance is stopped only when navigation reports isPaused, then the denial is reported
        // with a DiscardResultRequest tagged "gpsDenied".
        if (navigation.isPaused()) {
            navigation.stopGuidance();
        }
        new DiscardResultRequest(this, "gpsDenied").execute();
        return Unit.INSTANCE;
    }

    private Unit onNotificationGranted() {
        ensureNotificationChannel();
        // Mirror of onGpsAllowed: posts RUNNING only when location has already been granted.
        if (locationPermission.isGranted(this)) {
            Events.postResult(ActivityState.ACTIVITIES_RUNNING);
        }
        return Unit.INSTANCE;
    }

    private Unit onBluetoothGranted() {
        WorkerNotificationUtils.updateNotification(this);
        // Unlike the other grant callbacks, this one posts RUNNING without checking any other
        // permission.
        Events.postResult(ActivityState.ACTIVITIES_RUNNING);
        return Unit.INSTANCE;
    }

    private void postLocation(DrivingStateDetector.DrivingState state) {
        // Hops to the main looper whatever thread the observer callback came from; mainHandler is
        // created in onCreate, before the observer is attached in onResume.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyFragments(state);
            }
        });
    }

    /**
     * Static package-level bridge that the anonymous observer uses to reach postLocation.
     */
    static void forwardLocation(TwdBaseActivity self, DrivingStateDetector.DrivingState state) {
        self.postLocation(state);
    }

    private void checkGpsAllowed() {
        // The background-location dialog appears only when the permission should be requested and
        // the work time has its worker-status timer enabled; onStart applies the same test.
        if (backgroundLocationPermission.shouldRequest(this)) {
            WorkTimeValue workTime = AppDataStore.getInstance().getWorkTime();
            if (workTime != null && workTime.isWorkerStatusTimerEnabled()) {
                BackgroundLocationDialog.show(getSupportFragmentManager(), true);
            }
        }
        new DiscardResultRequest(this, "gpsAllowed").execute();
    }

    @Override
    public void onResumeRequested() {
        stateController.showForceUpdateDialog();
    }

    protected void startMenuActivity() {
        startActivity(new Intent(getApplicationContext(), MenuActivity.class));
    }

    public void refreshFooterStatus() {
        CommonFooterFragment footer =
                ((CommonFooterFragment) getSupportFragmentManager().findFragmentById(R.id.twende_footer_container));
        // Reads the worker status stored under "0" and has the same footer-type precondition as
        // the WorkerStatusEvent handler.
        footer.refreshWorkerStatus(AppDataStore.getInstance().getWorkerStatus("0"));
    }

    public boolean isNavigating() {
        // True only when a navigation is set and it reports isFinished().
        return navigation != null && navigation.isFinished();
    }

    public boolean isNavigationRunning() {
        // True only when a navigation is set and it reports isPaused(); openSpotDetail and
        // stopNavigationIfRunning branch on this.
        return navigation != null && navigation.isPaused();
    }

    boolean isFinishRequested() {
        return finishRequested;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isNavigationStopping() {
        // isNavigationStopping and isNavigationPaused both return hasRoute(), so they always
        // agree.
        return navigation != null && navigation.hasRoute();
    }

    public boolean isNavigationPaused() {
        return navigation != null && navigation.hasRoute();
    }

    protected boolean isAppAllowed() {
        // Used to drop bus events and notices delivered to instances that are not the
        // application's current activity.
        return ((TWDApplication) getApplication()).isCurrentActivity(this);
    }

    public void notifyFragments(DrivingStateDetector.DrivingState state) {
        if (paused) {
            return;
        }
        // getFragments returns only fragments added directly to this manager, so child fragments
        // nested inside them are not notified.
        Iterator<Fragment> it = getSupportFragmentManager().getFragments().iterator();
        while (it.hasNext()) {
            Fragment fragment = it.next();
            if (fragment instanceof DrivingStateListener) {
                ((DrivingStateListener) fragment).onDrivingStateChanged(state);
            }
        }
    }

    public void handleNotice(NavigationNotice notice) {
        if (!isAppAllowed()) {
            return;
        }
        // Any other notice type shows no dialog, but navigateBack runs for every notice that
        // passes the current-activity check.
        if (notice instanceof NavigationNotice.ArrivedNotice) {
            stateController.showArrivedNotice();
        } else if (notice instanceof NavigationNotice.RerouteNotice) {
            stateController.showOffRouteRerouteDialog();
        }
        sharedViewModel.navigateBack();
    }

    public void stopNavigation() {
        if (navigation == null) {
            return;
        }
        // This pauses guidance rather than stopping it; stopNavigationIfRunning is the call that
        // stops it.
        navigation.pauseGuidance();
    }

    public void openSpotDetail(AbsSpotDetailValue spot, boolean forceOpen) {
        // If showWorkerStatus returns true, no spot check or navigation happens.
        if (stateController.showWorkerStatus()) {
            return;
        }

        TelvaNia pendingState = sharedViewModel.getTelvaNia(spot);
        // A pending state that ends work blocks opening the spot and names that state in the error
        // dialog.
        if (pendingState != null && pendingState.isEndWork()) {
            WorkEndNavigationErrorDialog.show(getSupportFragmentManager(), pendingState.getName(), false);
            return;
        }

        // A ranked spot with null or empty contents is refused whether or not navigation is
        // running.
        if (spot.hasRank() && (spot.getContents() == null || spot.getContents().isEmpty())) {
            stateController.showRalsaVanNoneDialog();
            return;
        }

        // Example: navigation is running (isPaused true), isFinished is false and the spot has no
        // rank, so the detail is shown in a dialog; with no navigation running the map activity is
        // started instead.
        if (isNavigationRunning()) {
            // A forced open of a MatterValue while navigation is restricted is refused before the
            // other checks.
            if (forceOpen && spot instanceof MatterValue) {
                if (AppDataStore.getInstance().isNaviRestricted()) {
                    stateController.showNavigationChangeErrorDialog();
                    return;
                }
            }
            if (isNavigating()) {
                stateController.showNavigationChangeErrorDialog();
            } else if (spot.hasRank()) {
                stateController.showNavigationChangeErrorDialog();
            } else {
                stateController.showSpotDetail(spot);
            }
        } else {
            startActivity(NavigationMapActivity.createSpotIntent(this, spot, forceOpen));
        }
    }

    public NavigationListener getUserSession() {
        return navigation;
    }

    public void stopLocationAccess() {
        backgroundLocationPermission.stop(this);
    }

    protected boolean handleIntentAction() {
        TWDApplication app = (TWDApplication) getApplication();
        // The pending intent is read and cleared first, so it is consumed once; it must not be
        // null, because its action is read unguarded.
        Intent intent = app.getPendingIntent();
        app.clearPendingIntent();

        if ("com.sysazo.twende.action.CloseWorkEndAlert".equals(intent.getAction())) {
            refreshFooterStatus();
            return false;
        }
        // An intent with an explicit component is stored back as pending and started, and the true
        // result makes onStart and onResume skip the rest of their work.
        if (intent.getComponent() != null) {
            app.setPendingIntent(intent);
            startActivity(intent);
            return true;
        }
        return false;
    }

    public void stopNavigationIfRunning() {
        if (isNavigationRunning() || isNavigationPaused()) {
            // Stops guidance when navigation is either paused or has a route.
            navigation.stopGuidance();
        }
    }

    protected boolean checkWorkerStatus() {
        // Returns true at most once per flag reset. For a private worker, the first onStart shows
        // the warning and later ones return false; a null worker leaves the flag unset so a later
        // call tries again.
        if (workerStatusChecked) {
            return false;
        }
        WorkerStatusValue workerStatus = AppDataStore.getInstance().getCurrentWorker();
        if (workerStatus == null) {
            return false;
        }
        workerStatusChecked = true;
        return workerStatus.isPrivate();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the down and up menu-key events are consumed, but MenuActivity starts only on down,
        // so one press opens one menu.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                startMenuActivity();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onReset() {
        stateController.showForceLogoutDialog();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableOverflowMenuKey();

        // Only a fresh start of the task's root activity resets the shared flags and re-enables
        // status auto-update; recreation from saved state keeps them.
        if (savedInstanceState == null && isTaskRoot()) {
            resetDialogPending = false;
            workerStatusChecked = false;
            AppDataStore.getInstance().setStatusAutoUpdate(true);
        }

        stateController = new DialogController(this);

        locationPermission.register(this);
        phoneStatePermission.register(this);
        bluetoothScanPermission.register(this);
        notificationPermission.register(this);
        backgroundLocationPermission.register(this);

        navigationListener = createNavigationListener();

        restartClickListener = createLauncherClickListener();

        mainHandler = new Handler(Looper.getMainLooper());
        WorkerNotificationUtils.updateNotification(this);

        sharedViewModel = new ViewModelProvider(this).get(TWDCommonSharedViewModel.class);

        // These observers are tied to this activity's lifecycle; navigation-state values are cast
        // to NavigationNotice before handling.
        sharedViewModel.getAuthorityErrorState().observe(this,
                errorState -> handleSyncState(errorState));

        sharedViewModel.getDialogState().observe(this,
                dialogState -> applyFooterState(dialogState));

        sharedViewModel.getNavigationState().observe(this,
                notice -> handleNotice((NavigationNotice) notice));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The controller's clearPending runs only on destroy, while its onDestroy is called from
        // onStop.
        stateController.clearPending();
    }

    public void onEvent(Events.FlagSource flagSource) {
        // While working, the worker notification is shown and refreshed and the logger is left
        // alone; otherwise the temperature logger stops only if the network is connected.
        if (WorkerNotificationUtils.isWorking()) {
            WorkerNotificationUtils.showNotificationIfWorking(this);
            WorkerNotificationUtils.updateNotification(this);
            return;
        }
        if (NetworkStatus.isConnected()) {
            TemperatureLogger.getInstance().stop();
        }
    }

    // Both sends' outcomes: navigation's SendOutcome and the status updates' SendOutcomeFlagged.
    public void onEventAsync(TelvaNiaSendManager.SendResult outcome) {
        // Results for instances that are not the current activity are dropped; statuses not listed
        // fall through without a dialog.
        if (!isAppAllowed()) {
            return;
        }

        switch (outcome.status) {
            case FORCE_LOGOUT:
                stateController.showForceLogoutDialog();
                break;
            case FORCE_UPDATE:
                stateController.showForceUpdateDialog();
                break;
            case CONNECTION_ERROR:
            case CONTENT_ERROR:
                stateController.showConnectionErrorDialog();
                break;
            case MASTER_ERROR:
                stateController.showMasterErrorDialog();
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home is always consumed, but it goes back only when the fragment back stack is not
        // empty.
        if (id == android.R.id.home) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                onBackPressed();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detaching the observer and the temperature callback here pairs with attaching them in
        // onResume.
        paused = true;
        TemperatureLogger.getInstance().clearRefreshCallback();
        stateController.onPause();
        navigation.removeListener(navigationListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;

        // When the pending intent starts another activity, the observer and temperature callback
        // are not re-attached for this resume.
        if (handleIntentAction()) {
            return;
        }

        stateController.onResume();
        navigation.addListener(navigationListener);
        TemperatureLogger.getInstance().setRefreshCallback(this);

        // Calls onRefresh once, for the first cooling device found, only while a temperature alert
        // is active.
        if (AppDataStore.getInstance().isTemperatureAlertActive()) {
            ArrayList<TemperatureDevice> devices =
                    TemperatureContentAccess.getInstance().getAllDevices();
            Iterator<TemperatureDevice> it = devices.iterator();
            // onRefresh runs once, for the first cooling device found.
            while (it.hasNext()) {
                TemperatureDevice device = it.next();
                if (device.isCoolingDown()) {
                    onRefresh();
                    break;
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        stateController.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A logged-in user whose app version is not synced gets the reboot dialog, and every later
        // step of onStart is skipped.
        if (AppDataStore.getInstance().getCurrentUser() != null &&
                !AppDataStore.getInstance().isAppVersionSynced()) {
            Logger.logMessage(getClass().getSimpleName(), "forceRestart");
            RebootConfirmDialog.show(getSupportFragmentManager(), restartClickListener, true);
            return;
        }

        if (handleIntentAction()) {
            return;
        }

        stateController.onStart();

        // The private-worker warning depends on the once-per-reset check in checkWorkerStatus.
        if (checkWorkerStatus()) {
            PrivateWarningDialog.show(getSupportFragmentManager(), false);
        }

        if (locationPermission.shouldRequest(this)) {
            // The two method references decide what happens after the user answers the location
            // request.
            locationPermission.requestWithFallback(this, this::onGpsAllowed, this::onGpsDenied);
        }

        if (backgroundLocationPermission.shouldRequest(this)) {
            WorkTimeValue workTime = AppDataStore.getInstance().getWorkTime();
            if (workTime != null && workTime.isWorkerStatusTimerEnabled()) {
                BackgroundLocationDialog.show(getSupportFragmentManager(), true);
            }
        }

        if (AppDataStore.getInstance().isOutWorkTimeAlert()) {
            // When the out-of-work-time alert is set, the phone-state helper is stopped.
            phoneStatePermission.stop(this);
        }

        Events.postStickyIfAbsent(this);

        // Registering here pairs with unregistering in onStop only when finishing, so a stopped
        // but unfinished instance stays on the bus and relies on isAppAllowed to ignore results.
        TelvaNiaSendManager.getInstance(this).registerBus(this);
        DialogEvents.postSticky(this);

        // Requested on every start; the channel is created only through the grant callback.
        notificationPermission.requestWithCallback(this, this::onNotificationGranted);

        DozeModeNotifier.getInstance(this).register();
        ScreenOffPositionUpdater.getInstance().register();

        if (WorkerNotificationUtils.isWorking()) {
            if (bluetoothScanPermission.shouldRequest(this)) {
                bluetoothScanPermission.requestWithCallback(this, this::onBluetoothGranted);
            }
            // The receiver exists only while working and is unregistered and cleared in the
            // matching onStop.
            bluetoothReceiver = new BluetoothStateReceiver();
            registerReceiver(bluetoothReceiver,
                    new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        }

        if (AppDataStore.getInstance().getCurrentUser() != null) {
            AppDataStore.getInstance().getCurrentUser().refresh();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Sticky events are removed when the activity is finishing or is no longer the
        // application's current activity.
        if (isFinishing() || !isAppAllowed()) {
            Events.removeStickyIfPresent(this);
            DialogEvents.removeSticky(this);
        }
        if (isFinishing()) {
            TelvaNiaSendManager.getInstance(this).unregisterBus(this);
        }

        if (bluetoothReceiver != null) {
            unregisterReceiver(bluetoothReceiver);
            bluetoothReceiver = null;
        }

        // The dialog controller's onDestroy is called on every stop, not only when the activity is
        // destroyed.
        stateController.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Besides the logger callback, onResume calls this when a cooling device is found; it
        // needs navigation to be set in order to speak the alert.
        AppDataStore.getInstance().activateTemperatureAlert();
        stateController.showTemperatureAlertDialog();
        navigation.speak(getString(R.string.temperature_alert_contents), 2);
    }

    @Override
    public void setLoading(boolean loading) {
        // Whatever the argument, every activity in the task is finished after the flag is stored.
        finishRequested = loading;
        finishAffinity();
    }
}
