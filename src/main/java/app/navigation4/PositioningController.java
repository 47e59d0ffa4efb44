/*
 * Connects the app's positioning lifecycle to the RouteSimulationManager singleton and passes
 * positioning results on to registered observers. Each fix arriving through submit or bindRequest
 * is first written to the location store and then handed to every observer. The positioning flag
 * and the engine's interval setting change under one lock. The stored interval is the larger of
 * the login interval and a per-account default, and it can be overridden on the engine for a while
 * and then restored.
 */
package app.navigation4;

import android.content.Context;

import androidx.annotation.NonNull;

import app.listener.Listener;
import app.location4.GpsData;
import app.navigation2.NavigationObserver;
import app.util2.RemoteConfigHelper;

import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.content.LocationStore;
import biz.sysazo.fleet.content.RecentIdStore;
import biz.sysazo.fleet.value.LocationInfoValue;
import biz.sysazo.fleet.value.WorkerValue;

import com.sysazo.components.positioning.location.NTPositioningData;
import com.sysazo.libra.core.PositioningConfig;
import com.sysazo.libra.core.RouteSimulationManager;
import com.sysazo.libra.setting.AbsLibraDynamicSetting;
import com.sysazo.libra.setting.LibraDynamicSetting;
import com.sysazo.libra.setting.PositioningSetting;

import guidance.PositioningSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import permissions.RequiredPermissions;

public final class PositioningController implements PositioningControl, Listener {

    @NonNull
    public static final Creator Companion = new Creator(null);

    @NonNull
    private final Context context;

    /**
     * Guards the positioning flag changes and every read-modify-apply of the engine's interval
     * setting.
     */
    @NonNull
    private final Object lock = new Object();
    /**
     * Stored interval in seconds; it stays 180 until updateInterval first runs, and resetInterval
     * does not change it.
     */
    private int intervalSeconds = 180;

    /**
     * Copy-on-write list, so each notification loop walks a snapshot and observers may add or
     * remove themselves while being notified.
     */
    @NonNull
    private final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    private boolean positioning;

    public PositioningController(@NonNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    /**
     * Reads the engine's current positioning setting and writes and applies it only when its
     * interval differs, so repeating the same value posts nothing to the engine.
     */
    private final void applyInterval(int interval) {
        synchronized (this.lock) {
            AbsLibraDynamicSetting currentSetting = RouteSimulationManager.getInstance().getSetting(PositioningSetting.class);
            Intrinsics.checkNotNullExpressionValue(currentSetting, "getInstance().getCurrent\u2026namicSetting::class.java)");
            LibraDynamicSetting libraSetting = (LibraDynamicSetting) currentSetting;
            if (libraSetting.getInterval() != interval) {
                libraSetting.setInterval(interval);
                RouteSimulationManager.getInstance().applySetting(libraSetting);
                Unit unit = Unit.INSTANCE;
            }
        }
    }

    /**
     * 60 seconds for accounts with tracking enabled, otherwise 180.
     */
    private final int defaultInterval() {
        return isTrackingEnabled() ? 60 : 180;
    }

    /**
     * Without a signed-in user tracking is off. Otherwise it is on for two fixed company IDs, or
     * when the first recent company ID equals one of two fixed names.
     */
    private final boolean isTrackingEnabled() {
        WorkerValue currentUser = AppDataStore.getInstance().getCurrentUser();
        if (currentUser == null) {
            return false;
        }
        String companyId = currentUser.getCompanyId();
        if (Intrinsics.areEqual("20129", companyId) || Intrinsics.areEqual("20159", companyId)) {
            return true;
        }
        ArrayList companyIds = RecentIdStore.getInstance().getCompanyIds();
        Intrinsics.checkNotNullExpressionValue(companyIds, "companyIdList");
        // The emptiness test runs first, so an empty recent-ID list yields false instead of
        // failing on get(0).
        return (companyIds.isEmpty() ^ true) && (Intrinsics.areEqual("bizplus", companyIds.get(0)) || Intrinsics.areEqual("sample_company", companyIds.get(0)));
    }

    public void addListener(@NonNull NavigationObserver navigationObserver) {
        Intrinsics.checkNotNullParameter(navigationObserver, "listener");
        this.listeners.add(navigationObserver);
    }

    /**
     * The stored point of a positioning fix: its position (none while the GPS data holds no
     * fix), the fix's time as the GPS data holds it, GPS accuracy and direction,
     * the direction also standing as the last direction.
     */
    private static LocationInfoValue toLocationInfo(NTPositioningData data) {
        GpsData fix = data.getOrgGpsData();
        return new LocationInfoValue(GpsData.isLocationEnabled(fix) ? data.createLocation() : null, fix.getTimestamp(),
                fix.getAccuracy(), data.getDirection(), data.getDirection());
    }

    /**
     * Stores the fix as submit does, but observers receive the navigator state instead of the raw
     * positioning data; the flag passed is true when the GPS data holds no fix.
     */
    public void bindRequest(@NonNull PositioningSource positionData) {
        Intrinsics.checkNotNullParameter(positionData, "positionData");
        LocationInfoValue locationInfoValue = toLocationInfo(positionData.getPositioningData());
        LocationStore.getInstance().insertLocation(locationInfoValue);
        for (NavigationObserver navigationObserver : (CopyOnWriteArrayList<NavigationObserver>) this.listeners) {
            navigationObserver.onNavigationState(positionData.getNavigator(), !GpsData.isLocationEnabled(positionData.getPositioningData().getOrgGpsData()));
        }
    }

    /**
     * Does nothing without a signed-in user or while the flag is clear; otherwise it posts stop
     * and resumes navigation without changing the flag.
     */
    public void cancel() {
        if (AppDataStore.getInstance().getCurrentUser() == null) {
            return;
        }
        if (isPositioning()) {
            RouteSimulationManager.getInstance().postStop();
            RouteSimulationManager.getInstance().resumeNavigation();
        }
    }

    public int getInterval() {
        return this.intervalSeconds;
    }

    public boolean isPositioning() {
        return this.positioning;
    }

    /**
     * The fix goes into the location store before any observer is called, and the invalid flag is
     * computed once and shared by all observers.
     */
    public void submit(@NonNull PositioningSource positionData) {
        Intrinsics.checkNotNullParameter(positionData, "positionData");
        LocationInfoValue locationInfoValue = toLocationInfo(positionData.getPositioningData());
        LocationStore.getInstance().insertLocation(locationInfoValue);
        boolean isInvalid = !GpsData.isLocationEnabled(positionData.getPositioningData().getOrgGpsData());
        for (NavigationObserver navigationObserver : (CopyOnWriteArrayList<NavigationObserver>) this.listeners) {
            navigationObserver.onLocationUpdate(positionData.getPositioningData(), isInvalid);
        }
    }

    public void refreshInterval() {
        updateInterval();
    }

    public void removeListener(@NonNull NavigationObserver navigationObserver) {
        Intrinsics.checkNotNullParameter(navigationObserver, "listener");
        this.listeners.remove(navigationObserver);
    }

    /**
     * Puts the stored interval back on the engine, undoing a resetInterval.
     */
    public void restoreInterval() {
        applyInterval(getInterval());
    }

    /**
     * Applies the login interval to the engine without storing it, so getInterval keeps reporting
     * the stored value.
     */
    public void resetInterval() {
        applyInterval(AppDataStore.getInstance().getLoginInterval());
    }

    /**
     * Acts only when the flag is set. It clears the flag, posts resume, resets navigation and
     * posts pause in that order, then calls onNavigationEnd on every observer.
     */
    public void startPositioning() {
        synchronized (this.lock) {
            if (isPositioning()) {
                this.positioning = false;
                RouteSimulationManager.getInstance().postResume();
                RouteSimulationManager.getInstance().resetNavigation();
                RouteSimulationManager.getInstance().postPause();
                Iterator it = this.listeners.iterator();
                while (it.hasNext()) {
                    ((NavigationObserver) it.next()).onNavigationEnd();
                }
                Unit unit = Unit.INSTANCE;
            }
        }
    }

    public void stopLogging() {
        if (RouteSimulationManager.getInstance().hasSimulationStarted()) {
            RouteSimulationManager.getInstance().postPause();
        }
    }

    public void stopPositioning() {
        synchronized (this.lock) {
            String[] permissions = RequiredPermissions.getPermissions();
            int length = permissions.length;
            // true only when every required permission is granted
            boolean allGranted = false;
            int index = 0;
            // The loop stops at the first permission whose check is not 0,
            // PackageManager.PERMISSION_GRANTED, and leaves allGranted false. Reaching the end
            // sets it true, so an empty permission list counts as all granted.
            while (true) {
                if (index >= length) {
                    allGranted = true;
                    break;
                }
                String permission = permissions[index];
                if (androidx.core.content.ContextCompat.checkSelfPermission(this.context, permission) != 0) {
                    break;
                } else {
                    index++;
                }
            }
            // Acts only when the flag is clear and every permission is granted. It sets the flag,
            // posts stop, then resumes and finishes navigation before it may start logging.
            if (!isPositioning() && allGranted) {
                this.positioning = true;
                RouteSimulationManager.getInstance().postStop();
                RouteSimulationManager.getInstance().resumeNavigation();
                RouteSimulationManager.getInstance().finishNavigation();
                RemoteConfigHelper remoteConfigHelper = RemoteConfigHelper.INSTANCE;
                // Logging starts only when the remote feature flag and the stored app setting are
                // both on and a user is signed in. The log user ID is the company ID and the user
                // ID joined by an underscore.
                if (remoteConfigHelper.isFeatureEnabled(RemoteConfigHelper.RemoteConfigKey.USE_POSITIONING_LOG) && AppDataStore.getInstance().isUsesPositioningLog()) {
                    WorkerValue currentUser = AppDataStore.getInstance().getCurrentUser();
                    if (currentUser != null) {
                        Intrinsics.checkNotNullExpressionValue(currentUser, "accountValue");
                        String logUserId = currentUser.getCompanyId() + "_" + currentUser.getUserId();
                        PositioningConfig positioningConfig = new PositioningConfig(this.context, PositioningConfig.Environment.PRODUCTION, "bizdrive", logUserId);
                        RouteSimulationManager.getInstance().postStart(positioningConfig);
                    }
                }
                // Observers get onPositioningStopped after the engine calls, whether or not
                // logging was started.
                Iterator it = this.listeners.iterator();
                while (it.hasNext()) {
                    ((NavigationObserver) it.next()).onPositioningStopped();
                }
                Unit unit = Unit.INSTANCE;
            }
        }
    }

    /**
     * For a login interval of 120, this gives 120 when tracking is enabled (default 60) and 180
     * otherwise.
     */
    public void updateInterval() {
        this.intervalSeconds = Math.max(AppDataStore.getInstance().getLoginInterval(), defaultInterval());
        applyInterval(this.intervalSeconds);
    }

    public static final class Creator {
        private Creator() {
        }

        public /* synthetic */ Creator(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
