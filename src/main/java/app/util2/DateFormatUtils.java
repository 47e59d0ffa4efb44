/*
 * Date and time helpers built on SimpleDateFormat with the default locale. Each method creates its
 * own formatter, so no formatter is shared between threads. Several helpers shift the clock back
 * by the stored date-change time, so times before that cutoff still count as the previous day.
 */
package app.util2;

import android.content.Context;
import android.text.TextUtils;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.MissingFormatArgumentException;

public abstract class DateFormatUtils {
    /**
     * Compares year, month and day as numbers and ignores the time of day. The result is positive
     * when otherDate's day is later, negative when it is earlier and 0 on the same day, e.g. date
     * on day 5 and otherDate on day 7 of the same month gives a positive result.
     */
    public static int compareDay(Date date, Date otherDate) {
        String[] dateParts = formatDateOrBlank(date, "yyyy/MM/dd").split("/");
        String[] otherDateParts = formatDateOrBlank(otherDate, "yyyy/MM/dd").split("/");
        for (int i = 0; i < 3; i++) {
            int compareTo = Integer.valueOf(otherDateParts[i]).compareTo(Integer.valueOf(dateParts[i]));
            if (compareTo != 0) {
                return compareTo;
            }
        }
        return 0;
    }

    public static int daysBetween(Date newerDate, Date olderDate) {
        // Formatting and then reparsing as yyyyMMdd strips the time, leaving each date at local
        // midnight.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        try {
            Date newerDay = simpleDateFormat.parse(simpleDateFormat.format(newerDate));
            Date olderDay = simpleDateFormat.parse(simpleDateFormat.format(olderDate));
            // Dividing by a day's milliseconds and rounding absorbs daylight-saving days, e.g. a
            // 25-hour gap gives 1.04 and counts as 1; a parse failure returns 0.
            return (int) Math.round((newerDay.getTime() - olderDay.getTime()) / 86400000.0);
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String formatFullDate(Context context, long timeMillis) {
        // Long.MIN_VALUE is treated as no time and yields an empty string.
        if (timeMillis == Long.MIN_VALUE) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return new SimpleDateFormat(context.getResources().getString(R.string.date_format_full_date), Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * A null date gives null, unlike formatDateOrBlank, which gives an empty string.
     */
    public static String formatDateOrNull(String pattern, Date date) {
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Current time moved back by the stored date-change time, which is expected as hours:minutes.
     * With 04:30, a clock of 03:00 becomes 22:30 of the previous day, so the day has not yet
     * turned over.
     */
    public static Date getNowWithOffset() {
        Calendar instance = Calendar.getInstance();
        String dateChangeTime = AppDataStore.getInstance().getDateChangeTime();
        instance.add(Calendar.HOUR_OF_DAY, -Integer.parseInt(dateChangeTime.split(":")[0]));
        instance.add(Calendar.MINUTE, -Integer.parseInt(dateChangeTime.split(":")[1]));
        return instance.getTime();
    }

    /**
     * Same shift as getNowWithOffset, applied to the given date instead of the current time.
     */
    public static Date subtractOffset(Date date) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        String dateChangeTime = AppDataStore.getInstance().getDateChangeTime();
        instance.add(Calendar.HOUR_OF_DAY, -Integer.parseInt(dateChangeTime.split(":")[0]));
        instance.add(Calendar.MINUTE, -Integer.parseInt(dateChangeTime.split(":")[1]));
        return instance.getTime();
    }

    public static String formatNowWithOffset(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(getNowWithOffset());
    }

    public static String formatCurrentTime(Context context) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        // The pattern puts a space before the seconds, e.g. 14:05 09.
        return formatCalendar(context, instance, "HH:mm ss");
    }

    public static String formatRawDate(Context context) {
        return new SimpleDateFormat(context.getResources().getString(R.string.date_format_raw_date), Locale.getDefault()).format(Calendar.getInstance().getTime());
    }

    public static String formatCalendar(Context context, Calendar calendar, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }

    public static String formatNow(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(Calendar.getInstance().getTime());
    }

    public static String formatDateOrBlank(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatTime(Context context, Calendar calendar) {
        return new SimpleDateFormat(context.getResources().getString(R.string.date_format_time), Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * Both strings are parsed as HH:mm on the same base day, so only clock times are compared,
     * e.g. 09:00 against 17:30 gives true. Equal times, empty input or a parse failure give false.
     */
    public static boolean isTimeBefore(Context context, String time, String otherTime) {
        if (TextUtils.isEmpty(time) || TextUtils.isEmpty(otherTime)) {
            return false;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        try {
            Date parsedTime = simpleDateFormat.parse(time);
            Date parsedOtherTime = simpleDateFormat.parse(otherTime);
            return parsedTime.before(parsedOtherTime);
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Compares the yyyyMMdd texts; two null dates both format as empty and so count as the same
     * day.
     */
    public static boolean isSameDay(Date date, Date otherDate) {
        return TextUtils.equals(formatDateOrBlank(date, "yyyyMMdd"), formatDateOrBlank(otherDate, "yyyyMMdd"));
    }

    /**
     * Any failure, including text that does not match the pattern, returns null instead of
     * throwing.
     */
    public static final Date parseDate(String timeText, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());

        try {
            return format.parse(timeText);
        } catch (Exception e) {
            return null;
        }
    }

    public static void validateDateFormat(String dateString, String format, String desc) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
            // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
            // them into the next year.
            dateFormat.setLenient(false);
            dateFormat.parse(dateString);
        } catch (ParseException e) {
            // A parse failure is rethrown as an unchecked exception that carries desc as its
            // message.
            throw new MissingFormatArgumentException(desc);
        }
    }
}
