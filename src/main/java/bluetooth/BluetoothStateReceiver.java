package bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.temperature.TemperatureLogger;

/**
 * Registered by the base screen while the worker is working: the temperature logger, which scans
 * the BLE thermometers, runs while Bluetooth is on and stops when it is turned off.
 */
public class BluetoothStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        if (state == BluetoothAdapter.STATE_ON) {
            TemperatureLogger.getInstance().start();
        } else if (state == BluetoothAdapter.STATE_OFF) {
            TemperatureLogger.getInstance().stop();
        }
    }
}
