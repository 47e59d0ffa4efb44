/*
 * Models a temperature sensor identified by MAC address, built from a BLE scan result, a database
 * cursor row or a Parcel. The cursor and Parcel paths restore the serial number, device type,
 * range (resolved by id through AppDataStore), cool-time start and alert flag. toContentValues and
 * writeToParcel emit those same fields. Temperature and last-received time come from the latest
 * stored reading for the serial number in TemperatureContentAccess, with Double.MIN_VALUE meaning
 * no reading. The setters for range, alert area and cool time, and resetState, write the device
 * back through updateDevice right away, but setPersisted and copyFrom do not.
 */
package device.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import app.util2.DateFormatUtils;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.content.TemperatureContentAccess;
import biz.sysazo.fleet.value.TemperatureRangeValue;
import biz.sysazo.fleet.value.TemperatureValue;

import app.ble.DeviceType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TemperatureDevice implements Parcelable {
    protected BluetoothDevice device;
    protected ScanResult scanResult;
    protected ScanRecord scanRecord;
    /**
     * Zero means unknown. Subclasses may fill it lazily from scan data.
     */
    protected long serialNumber = 0;
    protected String macAddress;
    public DeviceType deviceType;
    protected TemperatureRangeValue temperatureRange;
    private long coolTimeStart = 0;
    private boolean showAlertArea = false;
    private boolean persisted;
    /**
     * Set only by the scan-result constructor. Devices restored from a cursor or Parcel keep 0
     * here.
     */
    private long lastSeenMillis;

    public TemperatureDevice(final ScanResult deviceScanResult, final DeviceType deviceType) {
        this.scanResult = deviceScanResult;
        this.device = scanResult.getDevice();
        this.scanRecord = scanResult.getScanRecord();
        this.deviceType = deviceType;
        this.temperatureRange = TemperatureRangeValue.UNSET;
        macAddress = deviceScanResult.getDevice().getAddress();
        persisted = false;
        lastSeenMillis = System.currentTimeMillis();
    }

    /**
     * Each named column must be present. device_type must hold an exact DeviceType name, or
     * valueOf throws IllegalArgumentException.
     */
    public TemperatureDevice(Cursor cursor) {
        macAddress = cursor.getString(cursor.getColumnIndex("mac_address"));
        deviceType = DeviceType.valueOf(cursor.getString(cursor.getColumnIndex("device_type")));
        serialNumber = cursor.getLong(cursor.getColumnIndex("serial_number"));

        final int rangeId = cursor.getInt(cursor.getColumnIndex("range_id"));
        temperatureRange = AppDataStore.getInstance().getTemperatureRange(rangeId);
        coolTimeStart = cursor.getLong(cursor.getColumnIndex("cool_time_start"));
        persisted = true;

        // Stored as 1 or 0, matching toContentValues.
        showAlertArea = cursor.getInt(cursor.getColumnIndex("show_alert_area")) == 1;
    }

    /**
     * Reads in the exact order writeToParcel writes: long, string, string, int, long, int.
     * Changing either method alone corrupts every later field.
     */
    public TemperatureDevice(Parcel in) {
        this.serialNumber = in.readLong();
        this.macAddress = in.readString();
        this.deviceType = DeviceType.valueOf(in.readString());
        this.temperatureRange = AppDataStore.getInstance().getTemperatureRange(in.readInt());
        this.coolTimeStart = in.readLong();
        this.showAlertArea = in.readInt() == 1;
    }

    /**
     * The base class has no live data, so it returns 0. Scan-based subclasses decode a real level.
     */
    public int getBatteryLevel() {
        return 0;
    }

    public long getSerialNumber() {
        return serialNumber;
    }

    public String getSerialNumberHex() {
        // Long.toHexString drops leading zeros. For example, 0x04030201 becomes "4030201".
        return Long.toHexString(getSerialNumber()).toUpperCase();
    }

    public String formatCoolTimeStart(Context context) {
        // Uses the default time zone, with hours not zero-padded, so a time like 9:05 prints as
        // "9:05".
        final SimpleDateFormat sdf = new SimpleDateFormat("H:mm", Locale.JAPAN);
        return sdf.format(new Date(coolTimeStart));
    }

    public String getLatestReceivedText(final Context context) {
        // Shows the time only when the latest reception is on the same day as the offset "now" and
        // a stored temperature exists.
        if (DateFormatUtils.isSameDay(DateFormatUtils.getNowWithOffset(), new Date(getLastReceivedMillis())) && getTemperature() != Double.MIN_VALUE) {
            return context.getString(R.string.iot_latest_received_time, DateFormatUtils.formatDateOrBlank(new Date(getLastReceivedMillis()), "HH:mm"));
        } else {
            return context.getString(R.string.iot_no_latest_received_time);
        }
    }

    public ContentValues toContentValues() {
        final ContentValues values = new ContentValues();
        values.put("serial_number", this.getSerialNumber());
        values.put("mac_address", macAddress);
        values.put("device_type", this.deviceType.name());
        values.put("range_id", this.temperatureRange.getRangeId());
        values.put("cool_time_start", this.coolTimeStart);
        values.put("show_alert_area", this.showAlertArea ? 1 : 0);
        // Stamped with the current time on every call, not with the time of the reading.
        values.put("time", new Date().getTime());

        return values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.getSerialNumber());
        dest.writeString(this.macAddress);
        dest.writeString(this.deviceType.name());
        dest.writeInt(this.temperatureRange.getRangeId());
        dest.writeLong(this.coolTimeStart);
        dest.writeInt(this.showAlertArea ? 1 : 0);
    }

    /**
     * Always rebuilds a plain TemperatureDevice, so a subclass written to a Parcel comes back as
     * the base class, without its scan data.
     */
    public static final Parcelable.Creator<TemperatureDevice> CREATOR = new Parcelable.Creator<TemperatureDevice>() {
        @Override
        public TemperatureDevice createFromParcel(Parcel source) {
            return new TemperatureDevice(source);
        }

        @Override
        public TemperatureDevice[] newArray(int size) {
            return new TemperatureDevice[size];
        }
    };

    public double getTemperature() {
        final TemperatureValue temperatureValue = TemperatureContentAccess.getInstance().getLatestTemperature(this.getSerialNumber());
        if (temperatureValue != null) {
            // The stored reading is a string and is parsed on every call.
            return Double.parseDouble(temperatureValue.getTemperature());
        } else {
            return Double.MIN_VALUE;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TemperatureDevice)) {
            return false;
        }
        final TemperatureDevice device = (TemperatureDevice) obj;
        // Identity is the MAC address alone, so two objects with different ranges or serials are
        // still equal. hashCode uses the same field.
        return (macAddress.equals(device.macAddress));
    }

    @Override
    public int hashCode() {
        return macAddress == null ? 0 : macAddress.hashCode();
    }

    /**
     * Clears range, alert and cool time back to their defaults, then writes the cleared state to
     * the store.
     */
    public void resetState() {
        this.persisted = false;
        this.showAlertArea = false;
        this.temperatureRange = TemperatureRangeValue.UNSET;
        this.coolTimeStart = 0;

        TemperatureContentAccess.getInstance().updateDevice(this);
    }

    public String getRangeText(final Context context) {
        return this.temperatureRange.getDisplayString(context);
    }

    public TemperatureRangeValue getTemperatureRange() {
        return this.temperatureRange;
    }

    public void clearAlertArea() {
        this.showAlertArea = false;
        TemperatureContentAccess.getInstance().updateDevice(this);
    }

    public String formatTemperature() {
        // Uses the default locale, so the decimal separator can vary. With no reading,
        // Double.MIN_VALUE prints as 0.0.
        return String.format("%3.1f", getTemperature());
    }

    public String getTemperatureText(final Context context) {
        // Each getTemperature call queries the store, so the value is looked up twice when shown.
        if (getTemperature() == Double.MIN_VALUE) {
            return context.getString(R.string.iot_temperature_display_default);
        } else {
            return context.getString(R.string.iot_temperature_display, getTemperature());
        }
    }

    /**
     * Falls back to the time of the last scan, or 0 for devices restored from a cursor or Parcel.
     */
    public long getLastReceivedMillis() {
        final TemperatureValue temperatureValue = TemperatureContentAccess.getInstance().getLatestTemperature(this.getSerialNumber());
        if (temperatureValue != null) {
            return temperatureValue.getTimeStamp();
        } else {
            return lastSeenMillis;
        }
    }

    public boolean isCoolingDown() {
        final long diff = System.currentTimeMillis() - coolTimeStart;
        // Whole elapsed minutes, found by integer division. For example, 299,999 ms gives 4, which
        // is true, and 300,000 ms gives 5, which is false. A coolTimeStart of 0 gives a huge
        // difference, which is false.
        return (diff / 60 / 1000) < 5;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public boolean isPersisted() {
        return persisted;
    }

    public boolean isShowAlertArea() {
        return showAlertArea;
    }

    /**
     * Copies only user state, not identity fields such as MAC address, serial number or scan data,
     * and does not write to the store.
     */
    public void copyFrom(TemperatureDevice device) {
        this.temperatureRange = device.temperatureRange;
        this.coolTimeStart = device.coolTimeStart;
        this.showAlertArea = device.showAlertArea;
        this.persisted = device.persisted;
    }

    public void setPersisted(boolean persisted) {
        this.persisted = persisted;
    }

    public void setRangeId(int rangeId) {
        this.temperatureRange = AppDataStore.getInstance().getTemperatureRange(rangeId);
        TemperatureContentAccess.getInstance().updateDevice(this);
    }

    public void enableAlertArea() {
        this.showAlertArea = true;
        TemperatureContentAccess.getInstance().updateDevice(this);
    }

    public void startCoolTime() {
        this.coolTimeStart = System.currentTimeMillis();
        TemperatureContentAccess.getInstance().updateDevice(this);
    }

    @Override
    public String toString() {
        // Reads the field, not getSerialNumber(), so a scan device shows 0 until its serial has
        // been decoded once.
        return serialNumber + "\nUpper: " + temperatureRange.getUpper() + "\nLower: " + temperatureRange.getLower();
    }
}
