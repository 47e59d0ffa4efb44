/*
 * Static helpers for the upload code: filling and copying byte arrays, formatting times as
 * fourteen-digit yyyyMMddHHmmss text, approximating the distance between two positions, and
 * building the upload URL with an os query parameter.
 */
package app.locationlog;

import app.compress.UrlUtils;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public abstract class PostUtils {

    public static void fill(byte[] array, byte value) {
        if(array == null) {
            return;
        }
        for(int i = 0; i < array.length; i++) {
            array[i] = value;
        }

    }

    public static void copy(byte[] dest, byte[] src) {
        if(dest != null && src != null) {
            // Copies only the overlapping prefix, so extra bytes in dest keep their values; a null
            // on either side makes this a no-op.
            System.arraycopy(src, 0, dest, 0, Math.min(dest.length, src.length));
        }

    }

    public static byte[] formatTime(long time, boolean utc) {
        return formatTimeBytes(time, utc, "UTF-8");
    }

    public static byte[] formatTimeBytes(long time, boolean utc, String charsetName) {
        byte[] bytes;
        try {
            String dateTime = formatDateTime(time, utc);
            bytes = dateTime.getBytes(charsetName);
        } catch(UnsupportedEncodingException ex) {
            // Falls back to 14 zero bytes, the length of a formatted time, when the charset is
            // unsupported.
            bytes = new byte[14];
        }

        return bytes;
    }

    /**
     * Coordinates are in milliseconds of arc, and dividing by 3,600,000 gives degrees. Uses a flat
     * approximation with an earth radius of 6,378,137 m, scaling longitude by the cosine of the
     * second latitude. A latitude difference of 3,600,000 (one degree) gives 111,319 m after
     * truncation to whole meters.
     */
    public static int distanceMeters(int lon1, int lat1, int lon2, int lat2) {
        double lonDiff = Math.abs(lon2 - lon1);
        double latDiff = Math.abs(lat2 - lat1);
        final double degToRad = 0.017453292519943295;
        double radianLon = lonDiff / 3600000.0 * degToRad;
        double radianLat = latDiff / 3600000.0 * degToRad;

        double cosLat = Math.cos((double) lat2 / 3600000.0 * degToRad);
        double x = Math.abs(cosLat) * 6378137.0 * radianLon;
        double y = radianLat * 6378137.0;
        if(x == 0 && y == 0) {
            return 0;
        }
        return (int) Math.sqrt(x * x + y * y);
    }

    public static URL buildUrl(String url, String... pathSegments) {
        try {
            return new URL(buildQuery(url, pathSegments));
        } catch(Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Joins the segments with commas into the os parameter, so ("a", "b") appends os=a,b to url.
     * Any failure is rethrown unchecked.
     */
    public static String buildQuery(String url, String... pathSegments) {
        try {
            StringBuilder builder = new StringBuilder();

            for(final String segment : pathSegments) {
                if(builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(segment);
            }

            return UrlUtils.appendQueryParam(url, "os", builder.toString(), false);
        } catch(Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Calendar months are zero-based, hence the +1. Without utc the default time zone is used; the
     * fields are padded to 4, 2, 2, 2, 2 and 2 digits.
     */
    public static String formatDateTime(long time, boolean utc) {
        Calendar cal = Calendar.getInstance();
        if(utc) {
            cal.setTimeZone(TimeZone.getTimeZone("GMT"));
        }
        cal.setTime(new Date(time));

        String result =
                padNumber(cal.get(1), 4) + padNumber(cal.get(2) + 1, 2) + padNumber(cal.get(5), 2) + padNumber(cal.get
                        (11),
                        2) + padNumber(cal.get(12), 2) + padNumber(cal.get(13), 2);
        return result;
    }

    /**
     * Left-pads with zeros, so (7, 2) gives "07". A number already at or over width, such as
     * (12345, 4), is returned unchanged.
     */
    public static String padNumber(int number, int width) {
        String original = Integer.toString(number);
        int length = original.length();
        if(width <= length) {
            return original;
        }
        StringBuilder builder = new StringBuilder();

        for(int i = 0; i < width - length; ++i) {
            builder.append("0");
        }

        builder.append(original);
        return builder.toString();
    }
}
