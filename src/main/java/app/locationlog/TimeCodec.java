package app.locationlog;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Writes a time stamp of the GPS log header as 7 bytes: year (2 bytes, most significant first),
 * month, day, hour, minute and second.
 */
final class TimeCodec {
    private TimeCodec() {
    }

    /**
     * @param utc true for the time in UTC, false for the device's local time
     */
    static byte[] formatTime(long timeMillis, boolean utc) {
        Calendar calendar = utc ? Calendar.getInstance(TimeZone.getTimeZone("UTC")) : Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        int year = calendar.get(Calendar.YEAR);
        return new byte[]{(byte) (year >>> 8), (byte) year, (byte) (calendar.get(Calendar.MONTH) + 1),
                (byte) calendar.get(Calendar.DAY_OF_MONTH), (byte) calendar.get(Calendar.HOUR_OF_DAY),
                (byte) calendar.get(Calendar.MINUTE), (byte) calendar.get(Calendar.SECOND)};
    }
}
