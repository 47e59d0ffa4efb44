/*
 * Builds comma-separated log lines from positioning data: dead-reckoning points, compass readings,
 * headings, accuracy status, satellite batches and location fixes. Every timed line starts with
 * formatTime's seven local-time fields, each ending in a comma, then a code column and the
 * record's values. Missing or sentinel values are written as empty fields, so each column keeps
 * its place whatever data is present. A satellite batch always holds two count fields followed by
 * exactly 12 five-field satellite blocks. The class is abstract and has only static methods, which
 * PositioningBuffer calls to turn its buffered records into text.
 */
package com.sysazo.components.positioning.location;

import android.location.LocationManager;
import android.text.TextUtils;

import com.sysazo.components.common.location.NTGeoLocation;

import compass.CompassReading;
import app.location4.GpsData;
import app.location4.SatelliteInfo;
import heading.HeadingData;
import app.location5.LocationInfo;
import timer.points.TimedPoint;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

abstract class CsvFormatter {

    /**
     * Numeric provider codes for the column after the time fields; within this class formatFix
     * writes only GPS_PROVIDER (1) and NETWORK_PROVIDER (2).
     */
    private static enum Provider {
        GPS_PROVIDER(1),
        NETWORK_PROVIDER(2),
        WIFI_ZONE(3),
        BLE_ZONE(4),
        AIR_ZONE(5),
        WIFI_TRIANGLE(6),
        BLE_TRIANGLE(7),
        WIFI_DR(8),
        BLE_DR(9),
        H2L_FUSION(10),
        SIRFUSION(11),
        UNKNOWN(12);

        private final int code;

        Provider(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    static String formatDrRecord(TimedPoint record) {
        StringBuilder builder = new StringBuilder();
        builder.append(formatTime(record.getTimestamp()));
        // formatTime already ends with a comma, so this 0 fills the column where formatFix writes
        // its provider code; record type, value count and values follow.
        builder.append("0");
        builder.append(",");
        builder.append("1"); //record type
        builder.append(",");
        builder.append("3"); //value count
        builder.append(",");
        builder.append(record.getPositionX());
        builder.append(",");
        builder.append(record.getPositionY());
        builder.append(",");
        builder.append(record.getPositionZ());
        return builder.toString();
    }

    static String formatMmRecord(CompassReading record) {
        StringBuilder builder = new StringBuilder();
        builder.append(formatTime(record.getTimestamp()));
        builder.append("0");
        builder.append(",");
        builder.append("4"); //record type
        builder.append(",");
        builder.append("3"); //value count
        builder.append(",");
        // BigDecimal.toPlainString writes the value without an exponent, so a reader splitting on
        // commas always sees plain decimal digits.
        builder.append(BigDecimal.valueOf(record.getX()).toPlainString());
        builder.append(",");
        builder.append(BigDecimal.valueOf(record.getY()).toPlainString());
        builder.append(",");
        builder.append(BigDecimal.valueOf(record.getZ()).toPlainString());
        return builder.toString();
    }

    static String formatHeading(HeadingData record) {
        StringBuilder builder = new StringBuilder();
        builder.append(formatTime(record.getTimestamp()));
        builder.append("0");
        builder.append(",");
        builder.append("7"); //record type
        builder.append(",");
        builder.append("1"); //value count
        builder.append(",");
        builder.append(record.getHeading());
        return builder.toString();
    }

    static String formatStatus(long timestamp, float accuracy) {
        StringBuilder builder = new StringBuilder();
        builder.append(formatTime(timestamp));
        builder.append("0");
        builder.append(",");
        builder.append("6"); //record type
        builder.append(",");
        builder.append("1"); //value count
        builder.append(",");
        builder.append(accuracy);
        return builder.toString();
    }

    /**
     * Produces used-count, total-count, then 12 satellite blocks. Example: 8 satellites with 5
     * used gives "5,8," followed by the 5 used blocks, the 3 unused blocks and 4 empty blocks.
     */
    static String formatBatch(List<SatelliteInfo> items) {
        StringBuilder builder = new StringBuilder();
        final int num = items.size();
        final List<SatelliteInfo> usedItems = selectUsed(items);

        // An empty list leaves both count fields blank, so the line starts with ",," and holds
        // only the 12 empty blocks.
        if (num > 0) {
            builder.append(usedItems.size());
        }
        builder.append(",");
        if (num > 0) {
            builder.append(num);
        }
        builder.append(",");

        if (num > 0) {
            int usedNum = usedItems.size();
            for (int i = 0; i < usedNum; i++) {
                // At most 12 used satellites are written, even when more were used in the fix.
                if (i == 12) {
                    break;
                }
                builder.append(formatSatellite(usedItems.get(i)));
            }

            // Free slots are filled with unused satellites; because selectUnused sorts by
            // ascending SNR, the lowest-SNR unused satellites come first.
            if (usedNum < 12) {
                List<SatelliteInfo> mostDistItems = selectUnused(items, 12 - usedNum);
                for (SatelliteInfo item : mostDistItems) {
                    builder.append(formatSatellite(item));
                }
            }
        }

        // Padding only applies when fewer than 12 satellites were given. With more than 12, the
        // two loops above already write exactly 12 blocks, because the unused count then exceeds
        // 12 minus the used count.
        final int unused = 12 - num;
        if (unused > 0) {
            for (int i = 0; i < unused; i++) {
                builder.append(formatSatellite(null));
            }
        }

        return builder.toString();
    }

    /**
     * Writes five comma-terminated fields: PRN, used flag (1/0), elevation, azimuth and SNR. A
     * null satellite gives ",,,,," and any negative value gives an empty field.
     */
    private static String formatSatellite(SatelliteInfo satellite) {
        StringBuilder builder = new StringBuilder();

        if (satellite != null && satellite.getPrn() >= 0) {
            builder.append(satellite.getPrn());
        }
        builder.append(",");

        if (satellite != null) {
            builder.append(satellite.isUsedInFix() ? "1" : "0");
        }
        builder.append(",");

        if (satellite != null && satellite.getElevation() >= 0) {
            builder.append(satellite.getElevation());
        }
        builder.append(",");

        if (satellite != null && satellite.getAzimuth() >= 0) {
            builder.append(satellite.getAzimuth());
        }
        builder.append(",");

        if (satellite != null && satellite.getSnr() >= 0) {
            builder.append(satellite.getSnr());
        }
        builder.append(",");

        return builder.toString();
    }

    /**
     * Writes one fix line: time, provider code, latitude, longitude, speed, accuracy, altitude, an
     * empty column, altitude accuracy, speed accuracy, bearing, bearing accuracy and a final empty
     * column. The GPS-only fields are filled only when the location is a GpsData.
     */
    static String formatFix(LocationInfo location) {
        GpsData gps = null;
        if (location instanceof GpsData) {
            gps = ((GpsData) location);
        }

        StringBuilder builder = new StringBuilder();
        // A timestamp of -1 becomes 0, and formatTime then uses the current time instead.
        long timeStamp = (location.getTimestamp() != -1)
                ? location.getTimestamp()
                : 0L;

        builder.append(formatTime(timeStamp));
        // The provider column stays empty for non-GpsData locations and for any provider string
        // other than GPS or network.
        if (gps != null) {
            if (TextUtils.equals(gps.getProvider(), LocationManager.GPS_PROVIDER)) {
                builder.append(Provider.GPS_PROVIDER.getCode());
            } else if (TextUtils.equals(gps.getProvider(), LocationManager.NETWORK_PROVIDER)) {
                builder.append(Provider.NETWORK_PROVIDER.getCode());
            }
        }
        builder.append(",");

        NTGeoLocation baseLocation = location.getLocation();
        // Latitude and longitude are written only when the location reports a value; otherwise
        // both fields are empty.
        if (baseLocation.existValue()) {
            builder.append(baseLocation.getLatitude());
        }
        builder.append(",");

        if (baseLocation.existValue()) {
            builder.append(baseLocation.getLongitude());
        }
        builder.append(",");

        // A speed, accuracy or altitude equal to this fixed constant is treated as no value and
        // left empty.
        if (2.1474836E09F != location.getSpeed()) {
            builder.append(location.getSpeed());
        }
        builder.append(",");

        if (2.1474836E09F != location.getAccuracy()) {
            builder.append(location.getAccuracy());
        }
        builder.append(",");

        if (2.147483647E09 != location.getAltitude()) {
            builder.append(location.getAltitude());
        }
        builder.append(",");

        // unused column
        builder.append(",");

        // Non-GpsData locations get -1 here. That value, like any negative value from the GPS
        // data, leaves the field empty.
        float altitude_accuracy = (gps == null) ? -1.f : gps.getAltitudeAccuracy();
        if (altitude_accuracy >= 0.f) {
            builder.append(altitude_accuracy);
        }
        builder.append(",");

        float speed_accuracy = (gps == null) ? -1.f : gps.getSpeedAccuracy();
        if (speed_accuracy >= 0.f) {
            builder.append(speed_accuracy);
        }
        builder.append(",");

        float heading = (gps == null) ? -1.f : gps.getBearing();
        if (heading >= 0.f) {
            builder.append(heading);
        }
        builder.append(",");

        float heading_accuracy = (gps == null) ? -1.f : gps.getBearingAccuracy();
        if (heading_accuracy >= 0.f) {
            builder.append(heading_accuracy);
        }
        builder.append(",");

        // unused column
        builder.append(",");

        // The line ends with a comma because every column, including the last empty one, is
        // comma-terminated.
        return builder.toString();
    }

    /**
     * Uses the device's default calendar and time zone. A timestamp of zero or below keeps the
     * current time instead of the epoch.
     */
    private static String formatTime(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        if (timestamp > 0) {
            calendar.setTimeInMillis(timestamp);
        }
        // Calendar.MONTH is zero-based, hence the +1; for example, March is stored as 2 and
        // written as 3.
        return calendar.get(Calendar.YEAR) + ","
                + (calendar.get(Calendar.MONTH) + 1) + ","
                + calendar.get(Calendar.DATE) + ","
                + calendar.get(Calendar.HOUR_OF_DAY) + ","
                + calendar.get(Calendar.MINUTE) + ","
                + calendar.get(Calendar.SECOND) + ","
                + calendar.get(Calendar.MILLISECOND) + ",";
    }

    /**
     * Gives the fixed batch layout with no satellites: blank counts and 12 empty blocks.
     */
    static String formatEmptyBatch() {
        return formatBatch(new ArrayList<SatelliteInfo>());
    }

    /**
     * Returns at most numAllowed unused satellites in ascending SNR order. An empty list is
     * returned when numAllowed is zero or below.
     */
    private static List<SatelliteInfo> selectUnused(List<SatelliteInfo> list, int numAllowed) {
        if (numAllowed <= 0) {
            return Collections.<SatelliteInfo>emptyList();
        }

        List<SatelliteInfo> items = new ArrayList<SatelliteInfo>();
        for (SatelliteInfo item : list) {
            if (item.isUsedInFix() == false) {
                items.add(item);
            }
        }

        if (items.size() > 0) {
            Collections.sort(items, new SatelliteDistanceComparator());
        }
        // subList returns a view over the sorted list, holding the first numAllowed entries.
        return items.size() > numAllowed
                ? items.subList(0, numAllowed)
                : items;
    }

    /**
     * Returns the used satellites sorted by ascending SNR; the caller takes the first 12 of them.
     */
    private static List<SatelliteInfo> selectUsed(List<SatelliteInfo> list) {
        List<SatelliteInfo> items = new ArrayList<SatelliteInfo>();
        for (SatelliteInfo item : list) {
            if (item.isUsedInFix()) {
                items.add(item);
            }
        }
        if (items.size() > 0) {
            Collections.sort(items, new SatelliteDistanceComparator());
        }
        return items;
    }

    /**
     * Raw Comparator whose compare method casts both arguments to SatelliteInfo; it orders
     * satellites by SNR, lowest first.
     */
    private static class SatelliteDistanceComparator implements Comparator {

        public int compare(Object o1, Object o2) {
            return compareByDistance((SatelliteInfo) o1, (SatelliteInfo) o2);
        }

        public int compareByDistance(SatelliteInfo s1, SatelliteInfo s2) {
            // Only the sign of the SNR difference is returned, so a difference of 0.3 gives 1
            // rather than being truncated to 0 by an int cast.
            float result = s1.getSnr() - s2.getSnr();
            if (result > 0f) {
                return 1;
            } else if (result == 0f) {
                return 0;
            } else {
                return -1;
            }
        }
    }
}
