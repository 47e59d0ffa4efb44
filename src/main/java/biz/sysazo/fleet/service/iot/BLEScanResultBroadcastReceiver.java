/*
 * Forwards batches of BLE scan results delivered in an intent to the shared TemperatureLogger, one
 * result at a time in list order. Error broadcasts are logged and dropped. Nothing is forwarded
 * while no logger instance exists or the intent carries no result list.
 */
package biz.sysazo.fleet.service.iot;

import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.temperature.TemperatureLogger;

import java.util.ArrayList;

public class BLEScanResultBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = BLEScanResultBroadcastReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 is the default when the error extra is absent, so any other value marks a failed
        // scan.
        int error = intent.getIntExtra(BluetoothLeScanner.EXTRA_ERROR_CODE, -1);
        if (error != -1) {
            Log.i(TAG, "BLE Scan error" + error);
            return;
        }

        ArrayList<ScanResult> scanResults = intent.getParcelableArrayListExtra
                (BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT);

        var temperatureLogger = TemperatureLogger.getInstance();

        if (temperatureLogger == null) {
            return;
        }

        if (scanResults == null) {
            return;
        }

        for (ScanResult scanResult : scanResults) {
            temperatureLogger.onScanResult(scanResult);
        }
    }
}
