/*
 * Collects temperature readings from BLE scan results, stores them, and uploads the stored set
 * every five minutes while started. One eagerly created instance is shared, and initialize must
 * run before start, onScanResult or getLatestLoggingTime, because it loads the preferences and the
 * registered device list. Each scan result that matches a registered device is stored with the
 * latest location and checked against that device's range, which can raise an alert and trigger
 * the refresh callback. A periodic task on the main looper sends the stored readings with at most
 * one request in flight. A true answer deletes the sent readings and records the upload time.
 */
package app.temperature;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import biz.sysazo.fleet.content.LocationStore;
import biz.sysazo.fleet.content.TemperatureContentAccess;
import biz.sysazo.fleet.service.iot.BLEScanResultBroadcastReceiver;
import biz.sysazo.fleet.value.TemperatureRangeValue;
import biz.sysazo.fleet.value.TemperatureValue;
import biz.sysazo.fleet.value.LocationInfoValue;

import device.ble.TemperatureDevice;

import fleet.request.TemperatureScheduledSendRequest;

import app.network.ResponseListener;

import app.scan.NetworkStatus;

import app.ble.DeviceType;

import com.google.gson.Gson;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class TemperatureLogger extends NetworkStatus {

    /**
     * Created at class load, and the constructor is private, so getInstance returns this one
     * object.
     */
    private static TemperatureLogger instance = new TemperatureLogger();
    /**
     * Set at class load and reset to the current time whenever checkThreshold raises an alert.
     */
    private static long lastLogTimeMillis = System.currentTimeMillis();
    
    /**
     * In-memory time of the last accepted upload; while it is null, getLatestLoggingTime falls
     * back to the preferences.
     */
    private Date latestLoggingTime = null;
    
    /**
     * Registered devices, reloaded after every scan result and every accepted upload; while it is
     * null (before initialize), scan results are not recorded.
     */
    private List devices;
    private RefreshCallback refreshCallback;
    
    /**
     * Bound to the main looper, so the periodic task and every upload start run on the main
     * thread.
     */
    private final Handler handler;
    /**
     * Uploads and then reposts itself, so after start it repeats every intervalMs (300000 ms)
     * until stop removes it.
     */
    final Runnable periodicTask;
    private SharedPreferences prefs;
    private TemperatureListener listener;

    /**
     * A non-null request that is not cancelled means an upload is in flight, and
     * uploadTemperatures skips that cycle.
     */
    private TemperatureScheduledSendRequest pendingUpload;
    /**
     * The exact list that was sent, so a success deletes only those readings.
     */
    private List uploadingTemps;
    /**
     * Guards pendingUpload between the periodic task and cancelUpload, which every response
     * callback calls.
     */
    private final Object lock = new Object();

    /**
     * Interval between periodic temperature uploads (ms).
     */
    final int intervalMs = 5 * 60 * 1000;

    /**
     * Only builds the handler and task; nothing is scheduled until start.
     */
    private TemperatureLogger() {
        handler = new Handler(Looper.getMainLooper());
        periodicTask = new Runnable() {
            @Override
            public void run() {
                uploadTemperatures();
                // Reposting after the call, even when the upload was skipped or had nothing to
                // send, keeps the cycle running.
                handler.postDelayed(this, intervalMs);
            }
        };
    }

    @Override
    public void initialize(Context context) {
        super.initialize(context);
        prefs = context.getSharedPreferences("temperature_shared_pref", Context.MODE_PRIVATE);
        devices = TemperatureContentAccess.getInstance().getAllDevices();

        // Keeps any scan intent that is already set, so a repeated initialize does not replace it.
        if (getScanIntent() == null) {
            setScanIntent(createScanIntent(context));
        }
    }

    /**
     * Scans can run only while the device's Bluetooth is switched on.
     */
    public boolean isScanAvailable(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        // A missing manager or adapter counts as unavailable, the same as a disabled adapter.
        return adapter != null && adapter.isEnabled();
    }

    @Override
    public void start() {
        super.start();
        // The first upload comes one full interval after start, not immediately.
        handler.postDelayed(periodicTask, intervalMs);
    }

    @Override
    public void stop() {
        super.stop();
        // Only removes queued runs; a request already sent still completes and calls its callback.
        handler.removeCallbacks(periodicTask);
    }

    /**
     * Every outcome first frees the pending slot so the next cycle can send again.
     */
    private final ResponseListener<Boolean> uploadCallback = new ResponseListener<Boolean>() {
        @Override
        public void onSuccess(Boolean data) {
            cancelUpload();
            if (data) {
                // The sent readings are deleted only when the server answers true; on false or
                // error they stay and are sent again next cycle. Readings stored since stay.
                TemperatureContentAccess.getInstance().deleteTemperatures(uploadingTemps);
                // The device list reload and the timestamp happen only on a true answer; the time
                // is held in memory and also written to preferences.
                fetchDevices();
                setLatestLoggingTime(new Date());
                saveLatestLoggingTime();
            }
        }

        @Override
        public void onError(Exception e) {
            cancelUpload();
        }

        @Override
        public void onForceLogout() {
            cancelUpload();
        }

        @Override
        public void onForceUpdate() {
            cancelUpload();
        }
    };

    /**
     * Frees the pending slot on every outcome and takes no further action on the result.
     */
    private final ResponseListener<Boolean> statusCallback = new ResponseListener<Boolean>() {
        @Override
        public void onSuccess(Boolean data) {
            cancelUpload();
            if (data) {
            }
        }

        @Override
        public void onError(Exception e) {
            cancelUpload();
        }

        @Override
        public void onForceLogout() {
            cancelUpload();
        }

        @Override
        public void onForceUpdate() {
            cancelUpload();
        }
    };

    /**
     * Cancels a live request and always drops the reference, which lets uploadTemperatures start a
     * new one.
     */
    public void cancelUpload() {
        synchronized (lock) {
            if (pendingUpload != null && !pendingUpload.isCancelled()) {
                pendingUpload.cancel();
            }
            pendingUpload = null;
        }
    }

    /**
     * Callback when a new scanResult has been obtained
     * @param scanResult scanResult
     */
    public void onScanResult(ScanResult scanResult) {
        // Results without a device are ignored before any lookup.
        if (scanResult == null || scanResult.getDevice() == null) {
            return;
        }

        // DeviceType decides whether the advertisement is a known temperature device; null means
        // it is not, and the listener is not told.
        TemperatureDevice foundDevice = DeviceType.fromScanResult(scanResult);
        if (foundDevice == null) {
            return;
        }

        // Only devices already in the registered list are recorded, matched by equals; copyFrom
        // takes data from the stored match into the scanned object before recording.
        if (devices != null && devices.contains(foundDevice)) {
            for (Iterator it = devices.iterator(); it.hasNext();) {
                TemperatureDevice device = (TemperatureDevice) it.next();
                if (foundDevice.equals(device)) {
                    foundDevice.copyFrom(device);
                    recordTemperature(foundDevice);
                }
            }
        }

        // The listener hears every recognized device, whether it is registered or not.
        if (listener != null) {
            listener.onTemperatureRecord(foundDevice);
        }

        // Reloading after each result means registrations made elsewhere apply from the next
        // result.
        fetchDevices();
    }

    public PendingIntent createScanIntent(Context context) {
        // A fixed request code returns the same PendingIntent on each call, and FLAG_MUTABLE lets
        // the system add scan results when it delivers the broadcast.
        return PendingIntent.getBroadcast(context, 598,
                new Intent(context, BLEScanResultBroadcastReceiver.class),
                PendingIntent.FLAG_MUTABLE);
    }

    /**
     * Returns the time the recorded temperature values were last uploaded
     * @return latest logging time, or null if none is known
     */
    public Date getLatestLoggingTime() {
        // Use in-memory value if available, otherwise load from SharedPreferences
        if (latestLoggingTime != null) {
            return latestLoggingTime;
        } else {
            // Load from SharedPreferences when not available in memory
            long timeMillis = prefs.getLong("temperature_latest_logging_time_key", 0L);
            // A stored 0 is also the default when nothing was saved, so 0 or less yields null; the
            // loaded value is not cached in memory.
            return timeMillis > 0 ? new Date(timeMillis) : null;
        }
    }

    public static TemperatureLogger getInstance() {
        return instance;
    }

    public void clearRefreshCallback() {
        refreshCallback = null;
    }

    public void setRefreshCallback(RefreshCallback callback) {
        refreshCallback = callback;
    }

    /**
     * Only one listener is held; a new call replaces it, and null removes it.
     */
    public void setListener(TemperatureListener listener) {
        this.listener = listener;
    }

    private void uploadTemperatures() {
        synchronized (lock) {
            // Skips the cycle while an earlier request is still live.
            if (pendingUpload != null && !pendingUpload.isCancelled())  {
                return;
            }

            List temps = TemperatureContentAccess.getInstance().getAllTemperatures();
            // An empty or null store sends nothing and leaves pendingUpload null.
            if (temps != null && !temps.isEmpty()) {
                // The stored list is sent as one JSON array; uploadingTemps keeps the same list
                // object for the delete on success.
                String json = new Gson().toJson(temps);
                uploadingTemps = temps;
                pendingUpload = new TemperatureScheduledSendRequest(context, json, uploadCallback);
                pendingUpload.execute();
            }
        }
    }

    /**
     * Static, so it reaches the instance only through getInstance inside checkThreshold.
     */
    private static void recordTemperature(TemperatureDevice foundDevice) {
        try {
            // Only an IndexOutOfBoundsException from the steps below skips the reading; any other
            // exception propagates to onScanResult.
            LocationInfoValue locationinfo = LocationStore.getInstance().getLatest();

            // The reading pairs the latest known location with the scanned device.
            TemperatureValue temperatureValue = new TemperatureValue(locationinfo.getLocation(), foundDevice);
            TemperatureContentAccess.getInstance().insertTemperature(temperatureValue);
            
            checkThreshold(temperatureValue, foundDevice);
        }
        catch (IndexOutOfBoundsException e) {
            // The reading is skipped.
        }
    }

    private void notifyRefresh() {
        // Does nothing when no callback is set.
        if (refreshCallback != null) {
            refreshCallback.onRefresh();
        }
    }

    /**
     * Alerts only when the range is set, the device is persisted and the reading is out of range;
     * during cool time the alert is skipped, otherwise cool time starts first, so repeated bad
     * readings alert once per cool period.
     */
    private static void checkThreshold(TemperatureValue temperatureValue, TemperatureDevice foundDevice) {
        TemperatureRangeValue tempRangeValue = foundDevice.getTemperatureRange();
        // The reading is kept as text; a non-numeric value throws NumberFormatException, which
        // recordTemperature does not catch.
        double temperature = Double.parseDouble(temperatureValue.getTemperature());
        if (!tempRangeValue.equals(TemperatureRangeValue.UNSET)
                && foundDevice.isPersisted()
                && tempRangeValue.isOutOfRange(temperature)) {
            if (foundDevice.isCoolingDown()) {
                return;
            } else {
                foundDevice.startCoolTime();
            }

            foundDevice.enableAlertArea();
            // Reaches the instance through getInstance because this method is static.
            TemperatureLogger.getInstance().notifyRefresh();

            lastLogTimeMillis = System.currentTimeMillis();
        }
    }

    private void fetchDevices() {
        // Replaces the whole list with the current stored devices.
        devices = TemperatureContentAccess.getInstance().getAllDevices();
    }

    private void saveLatestLoggingTime() {
        SharedPreferences.Editor editor = prefs.edit();
        // A null time writes no key, but the empty edit is still applied; apply writes
        // asynchronously.
        if (latestLoggingTime != null) {
            editor.putLong("temperature_latest_logging_time_key", latestLoggingTime.getTime());
        }
        editor.apply();
    }

    private void setLatestLoggingTime(Date latestLoggingTime) {
        this.latestLoggingTime = latestLoggingTime;
    }
    
    /**
     * Called through notifyRefresh when checkThreshold raises an alert.
     */
    public interface RefreshCallback {
        void onRefresh();
    }

    /**
     * Called from onScanResult for every recognized device, after any recording.
     */
    public interface TemperatureListener {
        void onTemperatureRecord(TemperatureDevice foundDevice);
    }
}
