/*
 * Sets up app-wide services at process start and keeps values the screens share: the current
 * shift, a pending intent for the next screen, and session state through the app components
 * object. onCreate initializes the data store and Firebase, shows a working notification when
 * needed, binds the SyneLio service, starts the components, and then loads or creates the current
 * shift. onTerminate stops the components.
 */
package biz.sysazo.fleet.app;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.firstlaunch.FirstLaunchDateTime;
import app.navigation2.NavigationListener;
import app.base.ActivityState;
import app.delivery.track.AutoUpdateController;
import app.util2.FirebaseUtils;
import app.util2.WorkerNotificationUtils;
import app.map.value.ValueConsumer;
import app.map.value.ValueProvider;

import biz.sysazo.fleet.service.synelio.SyneLioService;

import java.time.LocalDateTime;

public class TWDApplication extends HiltBaseApplication {
    /**
     * These four fields are read in onCreate after super.onCreate(), so they must be set by then.
     * They are not assigned in this class.
     */
    AppStatusHandler appComponents;
    NavigationListener settings;
    ValueProvider shiftRepository;
    ValueConsumer shiftStore;
    private FirstLaunchDateTime currentShift;
    /**
     * This starts as an empty Intent, and clearPendingIntent resets it to one, so readers get null
     * only if setPendingIntent was given null.
     */
    private Intent pendingIntent = new Intent();
    private final ServiceConnection weatherServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    public void clearPendingIntent() {
        this.pendingIntent = new Intent();
    }

    public ActivityState getAuthSession() {
        return this.appComponents.getStatus();
    }

    public FirstLaunchDateTime getCurrentShift() {
        return this.currentShift;
    }

    public Intent getPendingIntent() {
        return this.pendingIntent;
    }

    public AutoUpdateController getUserProfile() {
        return this.appComponents.getSession();
    }

    public boolean isCurrentActivity(Activity activity) {
        // Compares by reference against the activity the components last recorded for the task.
        return this.appComponents.getLatestTaskActivity() == activity;
    }

    public void setPendingIntent(Intent intent) {
        this.pendingIntent = intent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppDataStore.init(this);
        FirebaseUtils.initFirebaseInstance(this);
        WorkerNotificationUtils.showNotificationIfWorking(this);
        bindService(new Intent(this, SyneLioService.class), this.weatherServiceConnection, 1);
        this.appComponents.start();
        FirstLaunchDateTime value = this.shiftRepository.getProvidedValue();
        if (value != null) {
            this.currentShift = value;
            return;
        }
        // When no shift is provided yet, the launch time becomes the current shift and is handed
        // to shiftStore.
        FirstLaunchDateTime from = FirstLaunchDateTime.from(LocalDateTime.now());
        this.currentShift = from;
        this.shiftStore.accept(from);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        this.appComponents.stop();
    }
}
