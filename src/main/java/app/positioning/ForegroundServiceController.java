/*
 * Keeps a foreground service running only while positioning is on, driven by three main-thread
 * event handlers: the toggle, activity-result events and worker status changes. Each handler sets
 * PositioningControl and RouteGuidanceController according to whether the worker is outside,
 * whether background use is enabled and whether every required permission is granted. Most
 * handlers then call updateForegroundService, which starts or stops ForegroundService to match
 * serviceState.isPositioning(). The serviceRunning flag remembers the last successful start or
 * stop so neither request is sent twice in a row. onLibraStarted and onLibraStopped hand this
 * object to the sticky-event helpers of ToggleEvents and Events as a matching pair.
 */
package app.positioning;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import app.base.ActivityState;
import app.events.Events;
import app.events.ToggleEvents;
import app.navigation4.PositioningControl;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.service.foreground.ForegroundService;
import biz.sysazo.fleet.value.WorkerStatusValue;
import navigation2.RouteGuidanceController;
import permissions.RequiredPermissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ForegroundServiceController {

    /**
     * Taken from the application context in the constructor, so the controller never keeps a
     * shorter-lived context such as an Activity.
     */
    private final Context appContext;

    private final PositioningControl serviceState;
    private final RouteGuidanceController routeOverlay;

    /**
     * Set to true only when startForegroundService returns a component, and to false only when
     * stopService returns true. It starts false, so a first update with positioning off sends no
     * stop request.
     */
    private boolean serviceRunning = false;

    /**
     * When the toggle is off, the route section listener is cleared before guidance stops. When it
     * is on, the interval is updated and reset. Either way the service is then matched to the
     * positioning state.
     */
    public void onEventMainThread(ToggleEvents.ToggleEvent event) {
        if (!event.enabled) {
            routeOverlay.setRouteSectionListener(null);
            routeOverlay.stopGuidance();
            serviceState.startPositioning();
            serviceState.stopLogging();
        } else {
            serviceState.updateInterval();
            serviceState.resetInterval();
        }
        updateForegroundService();
    }

    /**
     * ACTIVITIES_ENDED changes nothing. ACTIVITIES_ENDED_USER stops guidance and starts
     * positioning but returns before updateForegroundService, so the service stays as it was until
     * a later event.
     */
    public void onEventMainThread(Events.ResultEvent event) {
        if (event.result == ActivityState.ACTIVITIES_ENDED) {
            return;
        } else if (event.result == ActivityState.ACTIVITIES_ENDED_USER) {
            routeOverlay.stopGuidance();
            serviceState.startPositioning();
            return;
        }

        final WorkerStatusValue loggedInWorker = AppDataStore.getInstance().getCurrentWorker();
        // Without a logged-in worker, a paused or other result leaves positioning, guidance and
        // the service unchanged.
        if (loggedInWorker == null) return;

        if (event.result == ActivityState.ACTIVITIES_PAUSED) {

            routeOverlay.pauseGuidance();

            // Positioning stays on while the worker is outside or background use is off.
            if (loggedInWorker.isOutside() || !AppDataStore.getInstance().isBackgroundEnabled()) {
                serviceState.startPositioning();
            } else {
                serviceState.restoreInterval();
                // If any permission is missing, the interval is still restored but positioning is
                // left as it was.
                if (hasAllPermissions()) serviceState.stopPositioning();
            }
            updateForegroundService();
        } else {
            // Covers every result other than the three handled above, such as ACTIVITIES_RUNNING.
            if (loggedInWorker.isOutside()) {
                routeOverlay.stopGuidance();
                serviceState.startPositioning();
            } else {
                serviceState.resetInterval();
                // Without full permissions, guidance is paused instead of reset and positioning is
                // not stopped.
                if (hasAllPermissions()) {
                    serviceState.stopPositioning();
                    routeOverlay.resetGuidance();
                } else {
                    routeOverlay.pauseGuidance();
                }
            }
            // Both branches update the service to match the positioning state.
            updateForegroundService();
        }
    }

    /**
     * Reads the current result with Events.getResultEvent, because the status event does not carry
     * it. Nothing at all happens unless every permission is granted.
     */
    public void onEventMainThread(WorkerStatusValue status) {
        final Events.ResultEvent event = Events.getResultEvent();
        if (event.result == ActivityState.ACTIVITIES_ENDED) return;

        if (hasAllPermissions()) {
            if (status.isOutside()) {
                routeOverlay.stopGuidance();
                serviceState.startPositioning();
            } else if (event.result == ActivityState.ACTIVITIES_RUNNING) {
                serviceState.resetInterval();
                serviceState.stopPositioning();
            } else if (AppDataStore.getInstance().isBackgroundEnabled()) {
                serviceState.restoreInterval();
                serviceState.stopPositioning();
            } else {
                serviceState.startPositioning();
            }
            updateForegroundService();
        }
    }

    public ForegroundServiceController(Context context, PositioningControl serviceState, RouteGuidanceController routeOverlay) {
        this.appContext = context.getApplicationContext();
        this.serviceState = serviceState;
        this.routeOverlay = routeOverlay;
    }

    /**
     * From API 33 (TIRAMISU), POST_NOTIFICATIONS is added to the base list, since posting
     * notifications needs a runtime grant from that level on.
     */
    private static String[] requiredPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            final List<String> permissions = new ArrayList<>(Arrays.asList(RequiredPermissions.getPermissions()));
            permissions.add(android.Manifest.permission.POST_NOTIFICATIONS);
            return permissions.toArray(new String[0]);
        } else {
            return RequiredPermissions.getPermissions();
        }
    }

    private boolean hasAllPermissions() {
        // allMatch returns true for an empty array, so an empty permission list counts as all
        // granted.
        return Arrays.stream(requiredPermissions()).allMatch(this::isPermissionGranted);
    }

    private boolean isPermissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(appContext, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void updateForegroundService() {
        if (serviceState.isPositioning()) {
            // startForegroundService returns the started component or null. Only a non-null result
            // marks the service as running.
            if (!serviceRunning && appContext.startForegroundService(new Intent(appContext.getApplicationContext(), ForegroundService.class)) != null) {
                serviceRunning = true;
            }
        } else {
            // stopService returns true only if a running service was stopped. On false the flag
            // stays set, and the next update tries again.
            if (serviceRunning && appContext.stopService(new Intent(appContext.getApplicationContext(), ForegroundService.class))) {
                serviceRunning = false;
            }
        }
    }

    public void onLibraStopped() {
        ToggleEvents.removeSticky(this);
        Events.removeStickyIfPresent(this);
    }

    public void onLibraStarted() {
        ToggleEvents.postSticky(this);
        Events.postStickyIfAbsent(this);
    }
}
