package app.scan;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanSettings;
import android.content.Context;

/**
 * Runs a Bluetooth LE scan whose results the system delivers to the scan intent, so they arrive
 * even while the app is not in front. Subclasses set the intent in initialize. isConnected tells
 * the callers whether the scan runs, so they start it only when it doesn't.
 */
public abstract class NetworkStatus {

    private static boolean scanning;

    protected Context context;
    private PendingIntent scanIntent;

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Whether the scan runs: started, and not stopped since. */
    public static boolean isConnected() {
        return scanning;
    }

    public PendingIntent getScanIntent() {
        return scanIntent;
    }

    public void setScanIntent(PendingIntent scanIntent) {
        this.scanIntent = scanIntent;
    }

    /** Starts the scan; without Bluetooth, its permission or an intent there is nothing to start. */
    public void start() {
        BluetoothLeScanner scanner = scanner();
        if (scanner == null || scanIntent == null) {
            return;
        }
        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)
                .build();
        try {
            scanning = scanner.startScan(null, settings, scanIntent) == 0;
        } catch (SecurityException e) {
            // The scan permission was not granted.
        }
    }

    public void stop() {
        scanning = false;
        BluetoothLeScanner scanner = scanner();
        if (scanner == null || scanIntent == null) {
            return;
        }
        try {
            scanner.stopScan(scanIntent);
        } catch (SecurityException e) {
            // The scan permission was not granted, so no scan runs.
        }
    }

    private BluetoothLeScanner scanner() {
        if (context == null) {
            return null;
        }
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        return adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
    }
}
