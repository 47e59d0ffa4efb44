/*
 * An Android service exposes GPS logging to bound clients through a local binder. Setting changes
 * and enable or disable calls go directly to one GPSLogController, created in onCreate. Records
 * are handed to a worker HandlerThread, which fills in the route mode and records them there. The
 * controller must exist before the handler, because every message uses it, and onDestroy stops the
 * worker thread before releasing the controller.
 */
package com.sysazo.components.navilog;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;

import app.gpslog.GpsLogService;
import app.locationlog.DeviceType;
import app.locationlog.LogSource;
import app.locationlog.PositionSource;
import app.locationlog.SensorCapability;

import java.util.ArrayList;

public class NTGPSLogService extends Service implements GpsLogService {

    // Local binder
    public class LocalBinder extends Binder {
        /**
         * The returned instance is the running service itself, so bound clients call its methods
         * directly in the same process.
         */
        public NTGPSLogService getService() {
            return NTGPSLogService.this;
        }
    }

    // Commands
    private enum Command {
        /**
         * The enum ordinal is used as Message.what, and handleMessage maps it back with values(),
         * so reordering these constants changes what queued messages mean.
         */
        GPSLOG_ENABLE,
        GPSLOG_SET,
    }

    // Binder
    private final IBinder binder = new LocalBinder();

    // Worker Thread
    private HandlerThread handlerThread;

    // Message Handler
    private Handler handler;

    // Log controller
    private GPSLogController logController;

    /**
     * Start handler thread.
     */
    private void startHandler() {
        // One dedicated thread handles messages in order, so records submitted from any thread are
        // recorded one at a time.
        handlerThread = new HandlerThread(GPSLogController.class.getName());
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message arg0) {
                switch (Command.values()[arg0.what]) {
                    case GPSLOG_ENABLE:
                        // An arg1 of 0 enables logging, and an arg2 of 0 requests a flush when
                        // disabling.
                        logController.setGpsLogEnabled(arg0.arg1 == 0, arg0.arg2 == 0);
                        break;
                    case GPSLOG_SET:
                        final GPSLogRecord record = (GPSLogRecord) arg0.obj;
                        // A valid route uses the mode derived from the route. Otherwise the mode
                        // comes from the configured settings travelMode with the map-only variant.
                        // For example, settings WALK on an invalid route gives MAP_WALK.
                        if (record.routeValid) {
                            record.mode = GPSLogConverter.toMode(record.travelMode, true);
                        } else {
                            record.mode = GPSLogConverter.toMode(logController.getSettings().travelMode, false);
                        }
                        logController.recordLocation(record);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    //--- NTGPSLogService ---

    public void setLogInterval(int seconds){
        // The interval is clamped to between 15 and 3600 seconds before it is turned into
        // milliseconds. For example, 5 becomes 15000 ms and 7200 becomes 3600000 ms.
        if (seconds > 3600) {
            seconds = 3600;
        }
        if (seconds < 15) {
            seconds = 15;
        }
        LogSettings settings = logController.getSettings();
        settings.saveIntervalMs = seconds * 1000;
        logController.applySettings(settings,
        DeviceType.SP_COMPONENT,
        SensorCapability.UNKNOWN.getCode(),
        PositionSource.UNKNOWN);
    }

    public void setUpdateInterval(int seconds){
        LogSettings settings = logController.getSettings();
        // Unlike setLogInterval, this value is not clamped, and it is stored as seconds times
        // 1000.
        settings.updateIntervalMs = seconds * 1000;
        logController.applySettings(settings,
        DeviceType.SP_COMPONENT,
        SensorCapability.UNKNOWN.getCode(),
        PositionSource.UNKNOWN);
    }

    /**
     * Set travel mode.
     *
     * @param travelMode the travel mode to store in the settings
     */
    public boolean setTravelMode(GPSLogConverter.TravelMode travelMode) {
        // Check service state
        if (logController.isEnabled()) {
            // The travel mode can change only while logging is disabled. Otherwise the settings
            // stay untouched.
            return false;
        }
        LogSettings logSettings = logController.getSettings();
        logSettings.travelMode = travelMode;
        logController.applySettings(logSettings,
                DeviceType.SP_COMPONENT,
                SensorCapability.UNKNOWN.getCode(),
                PositionSource.UNKNOWN);
        return false;
    }


    /**
     * The pairs, provider and label are stored only while logging is disabled. applySettings then
     * reapplies the label as the base URL and rebuilds the request configurer.
     */
    public boolean setRouteData(ArrayList points,LogSource routeProvider,String label){
        if (logController.isEnabled()){
            return false;
        }

        LogSettings logSettings=logController.getSettings();
        logSettings.points = points;
        logSettings.routeProvider = routeProvider;
        logSettings.label = label;

        logController.applySettings(logSettings,
                DeviceType.SP_COMPONENT,
                SensorCapability.UNKNOWN.getCode(),
                PositionSource.UNKNOWN);
        return false;
    }


    public boolean startLogging(){
        if (logController.isEnabled()){
            return false;
        }
        // After the controller state is reset, the return value reports whether the controller
        // still holds pending data. When logging is already enabled, this returns false without
        // resetting.
        logController.resetStateNow();
        return logController.hasPendingData();
    }

    public void stopLogging(){
       // This only marks the controller to force a send. It does not change the enabled state.
       logController.markForceSend();
    }

    /**
     * Enable log.
     */
    public void enableLogging() {
        // Check service state
        if (logController.isEnabled()) {
            return;
        }
        // Enabled first, so sendStored and start run with logging on. start runs only when
        // sendStored returns false.
        logController.setGpsLogEnabled(true, false);
        // The controller is started only when sendStored returns false. Logging is enabled in both
        // cases.
        if(!logController.sendStored()){
             logController.start();
        }
    }

    /**
     * Disable log.
     */
    public void disableLogging() {
        // Check service state
        if (!logController.isEnabled()) {
            return;
        }
        // The controller is stopped before logging is disabled with flush true, so the final step
        // is sending the stored data.
        logController.stop();
        logController.setGpsLogEnabled(false, true);
    }

    /**
     * Submit log record data
     *
     * @param record the parameter record
     */
    public void submitRecord(GPSLogRecord record) {
        // Check service state
        if (!logController.isEnabled()) {
            return;
        }
        // The record is queued for the worker thread and keeps no copy. The caller should not
        // change it after submitting, because the handler writes record.mode and records it later.
        handler.obtainMessage(Command.GPSLOG_SET.ordinal(), record).sendToTarget();
    }

    //--- Service ---

    @Override
    public IBinder onBind(Intent arg0) {
        // A binder is returned only for intents whose action equals the GpsLogService class name.
        // Any other action gets null, so the bind is refused.
        if (GpsLogService.class.getName().equals(arg0.getAction())) {
            return binder;
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The controller is created before the handler, because handleMessage dereferences
        // logController.
        logController = new GPSLogController(this);
        startHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The worker looper is stopped and joined before the controller is released, so no message
        // runs against a null controller.
        handlerThread.quit();
        try {
            handlerThread.join();
        } catch (InterruptedException e) {
            // The interrupt flag is restored so callers can still see it, and the cleanup below
            // runs anyway.
            Thread.currentThread().interrupt();
        }
        if (logController != null) {
            logController.stopThread();
            logController = null;
        }
    }

}
