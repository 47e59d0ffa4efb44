/*
 * Tracks the app's own activities in a list ordered by most recent resume, and turns their
 * lifecycle callbacks into app-wide state on the injected ActivityStateHolder. start() must run
 * first: it gets the LocationManager, registers this object for lifecycle callbacks, publishes the
 * current state, starts tracking and creates the AutoUpdateController session. The first tracked
 * activity to be created initializes that session, and the last one destroyed releases it. The
 * most recently resumed tracked activity decides RUNNING on start and PAUSED on stop, sending a
 * server log and an analytics event. When the list empties, the state becomes one of the two ended
 * values, and stop() undoes start().
 */
package biz.sysazo.fleet.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Bundle;

import app.base.ActivityState;
import app.base.ActivityStateHolder;
import app.core.ScreenOffPositionUpdater;
import app.delivery.track.AutoUpdateController;
import app.events.Events;
import app.log.Logger;
import app.navigation2.NavigationListener;
import app.navigation4.PositioningControl;
import app.positioning.ForegroundServiceController;
import app.util2.AnalyticsLogger;

import biz.sysazo.fleet.R;

import fleet.request.DiscardResultRequest;

import java.util.LinkedList;
import java.util.NoSuchElementException;

import navigation2.RouteGuidanceController;

import tracking.TrackingService;

/**
 * アプリ全体の状態を制御するクラス
 */
public class AppStatusHandler implements Application.ActivityLifecycleCallbacks {

    private final Application application;
    private final TrackingService appInitializer;
    private final NavigationListener appConfig;
    private final PositioningControl notifier;
    private final ActivityStateHolder drivingStateDetector;

    private LocationManager locationManager;
    private AutoUpdateController analyticsSession;

    /**
     * Holds only TwdBaseActivity instances, added in creation order and reordered on resume so
     * that the last element is always the most recently resumed one.
     */
    private LinkedList activityStack = new LinkedList();

    public AppStatusHandler(final Application application, TrackingService appInitializer, NavigationListener appConfig, PositioningControl notifier,
                            RouteGuidanceController routeGuidanceController, ForegroundServiceController foregroundServiceController, final ActivityStateHolder drivingStateDetector) {

        this.application      = application;
        this.appInitializer     = appInitializer;
        this.appConfig       = appConfig;
        this.notifier = notifier;
        this.drivingStateDetector = drivingStateDetector;
    }

    /**
     * GPSの起動状態を確認
     */
    private boolean isLocationEnabled() {
        // True only when both the GPS and the network providers are on, so either one off gives
        // false. locationManager is set in start(), before the callbacks that call this are
        // registered.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public ActivityState getStatus() {
        return drivingStateDetector.getState();
    }

    /**
     * Returns the last element, which is the most recently resumed tracked activity, or null when
     * no activity is tracked.
     */
    public Activity getLatestTaskActivity() {
        try {
            if(!activityStack.isEmpty()){
                return (Activity) activityStack.getLast();
            }
        } catch(NoSuchElementException e) {
            Logger.logErrorWithThrowable("AppStatusHandler", "getLatestTaskActivity", e);
        }
        return null;
    }

    public AutoUpdateController getSession() {
        return analyticsSession;
    }

    void start() {
        locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);

        application.registerActivityLifecycleCallbacks(this);

        drivingStateDetector.publishState();

        appInitializer.start();

        // A new session object is made on each start(); onActivityCreated initializes it and
        // onActivityDestroyed or stop() releases it.
        analyticsSession = new AutoUpdateController();

        ScreenOffPositionUpdater.init(application, notifier);
    }

    void stop() {
        application.unregisterActivityLifecycleCallbacks(this);
        appInitializer.stop();
        analyticsSession.release();
        // Relies on the instance that ScreenOffPositionUpdater.init created in start().
        ScreenOffPositionUpdater.getInstance().stop();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Only TwdBaseActivity instances are tracked, and the session is initialized when the list
        // goes from empty to one entry.
        Logger.logNotice("Activity LifeCycle", activity.getClass().getSimpleName() + " : onCreate");
        // Base以下のみを対象
        if(activity instanceof TwdBaseActivity){
            // 最初のActivityだったら
            if(activityStack.isEmpty()){
                // セッション生成
                analyticsSession.initialize(application.getApplicationContext(), appConfig);
            }
            activityStack.add(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.logNotice("Activity LifeCycle", activity.getClass().getSimpleName() + " : onDestroy");
        // Base以下一つを対象
        if (activityStack.remove(activity)) {
            // Reached only when the last tracked activity is destroyed. The cast holds because
            // only TwdBaseActivity instances enter the list. Its finish request chooses between
            // the two ended states, and then an "end" log is sent and the session is released.
            if(activityStack.isEmpty()){
                boolean finish = ((TwdBaseActivity) activity).isFinishRequested();
                // 終了要求済みならACTIVITIES_ENDED_USERをセット
                if (finish) {
                    drivingStateDetector.setState(ActivityState.ACTIVITIES_ENDED_USER);
                } else {
                    drivingStateDetector.setState(ActivityState.ACTIVITIES_ENDED);
                }
                // ServerLog取得
                DiscardResultRequest serverLog = new DiscardResultRequest(activity, "end");
                serverLog.execute();
                // セッション解放
                analyticsSession.release();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger.logNotice("Activity LifeCycle", activity.getClass().getSimpleName() + " : onPause");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Moving the resumed activity to the end keeps getLatestTaskActivity pointing at it; e.g.
        // with [A, B], resuming A gives [B, A]. Activities that are not tracked are left alone.
        Logger.logNotice("Activity LifeCycle", activity.getClass().getSimpleName() + " : onResume");
        // Base以下のみを対象
        if (activityStack.contains(activity)) {
            // 最新の情報に更新
            activityStack.offer(activityStack.remove(activityStack.indexOf(activity)));
        }
        // Each resume of a TwdBaseActivity posts whether both location providers are on.
        if ((activity instanceof TwdBaseActivity)) {
            Events.postToggle(isLocationEnabled());
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Logger.logNotice("Activity LifeCycle", activity.getClass().getSimpleName() + " : onSaveInstanceState");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger.logNotice("Activity LifeCycle", activity.getClass().getSimpleName() + " : onStart");
        // Base以下一つを対象
        if (activity == getLatestTaskActivity()) {
            // セッション以降
            if (drivingStateDetector.getState() != ActivityState.ACTIVITIES_RUNNING) {
                // RUNNING is set and the foreground event is logged only on a change from another
                // state, so starting another tracked screen while already running logs nothing.
                // Only the most recently resumed tracked activity counts.
                drivingStateDetector.setState(ActivityState.ACTIVITIES_RUNNING);
                AnalyticsLogger.logEvent(activity.getApplicationContext(),
                        activity.getString(R.string.firebase_analytics_app_foreground));
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger.logNotice("Activity LifeCycle", activity.getClass().getSimpleName() + " : onStop");
        // Base以下一つを対象
        if (activity == getLatestTaskActivity()) {
            // Only the most recently resumed tracked activity counts, and only when it is not
            // finishing, so closing a screen does not report the app as backgrounded.
            if (!activity.isFinishing()) {
                // セッション以降
                drivingStateDetector.setState(ActivityState.ACTIVITIES_PAUSED);
                // Stays empty when reading the battery fails, so the pause log is still sent.
                String paramStr = "";
                try {
                    IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                    // A null receiver returns the current sticky battery broadcast without
                    // registering anything. -1 is the default for an absent extra; e.g. level 80
                    // and scale 100 give "bat_80_100".
                    Intent batteryStatus = activity.registerReceiver(null, filter);
                    int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                    int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                    paramStr = "bat_" + String.valueOf(level) + "_" + String.valueOf(scale);
                } catch (Exception e) {
                    // バッテリー情報が取れなくても気にしない
                }
                // ServerLog取得
                DiscardResultRequest serverLog = new DiscardResultRequest(activity, "pause", paramStr);
                serverLog.execute();
                AnalyticsLogger.logEvent(activity.getApplicationContext(),
                        activity.getString(R.string.firebase_analytics_app_background));
            }
        }
    }
}
