/*
 * Reads battery level, serial number and temperature from the T_AND_D manufacturer-specific data
 * of a BLE scan record. The constructor picks a DeviceModel by testing one byte of the raw
 * scan-record bytes against each model's accepted values, and falls back to TR4. Each getter
 * fetches the manufacturer data, checks its length with hasBytes, and decodes at the offsets of
 * the chosen model. The serial number is decoded once and cached in the inherited field.
 */
package device.ble;

import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import app.ble.DeviceType;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ScanResultTemperatureDevice extends TemperatureDevice {

    /**
     * Chosen once in the constructor from the scan result, so later readings always use the same
     * offsets.
     */
    private final DeviceModel model;

    public ScanResultTemperatureDevice(ScanResult scanResult) {
        super(scanResult, DeviceType.T_AND_D);
        Intrinsics.checkNotNullParameter(scanResult, "scanResult");
        this.model = DeviceModel.lookup.findModel(scanResult);
    }

    private enum DeviceModel {
        /**
         * A matchOffset of -1 makes matchesScanRecord return false, so TR4 is chosen only as the
         * fallback in findModel.
         */
        TR4(6, 10, 0, -1, CollectionsKt.emptyList()),
        TR4A(8, 7, 0, 15, CollectionsKt.listOf(new Byte[]{(byte) 64, (byte) 65, (byte) 66, (byte) 67, (byte) 68, (byte) 69}))
        ;

        private final int temperatureOffset;
        private final int batteryOffset;
        private final int serialOffset;
        private final int matchOffset;
        private final List matchValues;


        public static final class DeviceModelLookup {
            public DeviceModelLookup(DefaultConstructorMarker defaultConstructorMarker) {}

            private DeviceModelLookup() {}

            /**
             * Walks values() in declaration order and returns the first model that matches. For
             * example, TR4 never matches, and TR4A matches when raw byte 15 is one of its listed
             * values. If nothing matches, the result is TR4.
             */
            public final DeviceModel findModel(ScanResult result) {
                Intrinsics.checkNotNullParameter(result, "result");
                DeviceModel[] values = DeviceModel.values();
                int length = values.length;
                int i = 0;
                while (true) {
                    DeviceModel deviceModel = null;
                    if (i < length) {
                        DeviceModel candidate = values[i];
                        if (DeviceModel.matchesModel(candidate, result)) {
                            deviceModel = candidate;
                        } else {
                            i++;
                            continue;
                        }
                    }
                    if (deviceModel == null) {
                        deviceModel = DeviceModel.TR4;
                    }
                    return deviceModel;
                }
            }
        }

        DeviceModel(int temperatureOffset, int batteryOffset, int serialOffset, int matchOffset, List matchValues) {
            this.temperatureOffset = temperatureOffset;
            this.batteryOffset = batteryOffset;
            this.serialOffset = serialOffset;
            this.matchOffset = matchOffset;
            this.matchValues = matchValues;
        }

        public static final boolean matchesModel(DeviceModel model, ScanResult result) {
            return model.matchesScanRecord(result);
        }

        private final boolean matchesScanRecord(ScanResult result) {
            boolean z;
            if (this.matchOffset < 0) {
                z = false;
            } else {
                Iterable candidates = this.matchValues;
                ScanRecord scanRecord = result.getScanRecord();
                byte[] bytes = scanRecord != null ? scanRecord.getBytes() : null;
                // getOrNull gives null when the offset lies beyond the array. A missing scan
                // record also gives null, and null is not in any list, so the match fails.
                z = CollectionsKt.contains(candidates, bytes != null ? ArraysKt.getOrNull(bytes, this.matchOffset) : null);
            }
            return z;
        }

        public final int getBatteryOffset() {
            return this.batteryOffset;
        }

        public final int getSerialOffset() {
            return this.serialOffset;
        }

        public final int getTemperatureOffset() {
            return this.temperatureOffset;
        }

        public static final DeviceModelLookup lookup = new DeviceModelLookup(null);
    }

    private byte[] getManufacturerData() {
        byte[] manufacturerSpecificData = this.scanRecord.getManufacturerSpecificData(DeviceType.T_AND_D.getManufacturerId());
        // With no data for this manufacturer id, an empty array makes every hasBytes check fail,
        // and each getter returns its default.
        return manufacturerSpecificData == null ? new byte[0] : manufacturerSpecificData;
    }

    /**
     * True when count bytes exist from offset onward. For example, with length 10 and offset 8,
     * count 2 passes but count 4 fails. Negative offsets or counts are rejected.
     */
    private static boolean hasBytes(byte[] data, int offset, int count) {
        return offset >= 0 && count >= 0 && data.length - offset >= count;
    }

    @Override
    public int getBatteryLevel() {
        final byte[] data = getManufacturerData();
        final int offset = this.model.getBatteryOffset();
        if (!hasBytes(data, offset, 1)) {
            return 0;
        }
        // Returns the byte as signed, so raw values above 127 come back negative.
        return data[offset];
    }

    @Override
    public long getSerialNumber() {
        long serialNumber = this.serialNumber;
        // Zero means not yet decoded, so a serial that truly decodes to 0 is read again on every
        // call.
        if (serialNumber != 0) {
            return serialNumber;
        }
        final byte[] data = getManufacturerData();
        final int offset = this.model.getSerialOffset();
        if (!hasBytes(data, offset, 4)) {
            return 0;
        }
        long j = 0;
        // four bytes, least significant byte first
        for (int i = 3; i > -1; i--) {
            // Example: bytes 01 02 03 04 at offset build 0x04, then 0x0403, then 0x040302, and
            // finally 0x04030201.
            j = (j << 8) + (data[offset + i] & 255);
        }
        this.serialNumber = j;
        return j;
    }

    @Override
    public double getTemperature() {
        final byte[] data = getManufacturerData();
        final int offset = this.model.getTemperatureOffset();
        if (!hasBytes(data, offset, 2)) {
            // Double.MIN_VALUE is the no-reading value that TemperatureDevice also checks for.
            return Double.MIN_VALUE;
        }
        // A little-endian 16-bit value, minus 1000, divided by 10. For example, bytes E2 04 give
        // 0x04E2 = 1250, then 250, which is 25.0 degrees.
        return (((data[offset + 1] & 255) << 8) + (data[offset] & 255) - 1000) / 10.0;
    }
}
