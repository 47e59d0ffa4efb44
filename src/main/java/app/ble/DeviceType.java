package app.ble;

import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import device.ble.ScanResultTemperatureDevice;
import device.ble.TemperatureDevice;

/**
 * The makers of the temperature loggers the app reads, told apart by the Bluetooth company
 * identifier of their advertised manufacturer data.
 */
public enum DeviceType {
    T_AND_D(0x0392);

    private final int manufacturerId;

    DeviceType(int manufacturerId) {
        this.manufacturerId = manufacturerId;
    }

    public int getManufacturerId() {
        return manufacturerId;
    }

    /**
     * The device a scan result advertises, or null when no known maker's data is in it.
     */
    public static TemperatureDevice fromScanResult(ScanResult scanResult) {
        ScanRecord record = scanResult.getScanRecord();
        if (record != null && record.getManufacturerSpecificData(T_AND_D.manufacturerId) != null) {
            return new ScanResultTemperatureDevice(scanResult);
        }
        return null;
    }
}
