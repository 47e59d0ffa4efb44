/*
 * Decides whether a date falls inside a schedule rule. NONE is always active, CONTINUITY checks
 * one span from the start date-time to the end date-time, and INTERMITTENT checks a date range and
 * a daily time window separately. Start and end are stored as normalised strings. When a check
 * runs, a missing date becomes the day before or after the checked date, and a missing time
 * becomes 00:00 or 23:59. Each instance owns its SimpleDateFormat objects, which are not
 * thread-safe.
 */
package app.geo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.traffic.model.MapTypes;

public class Validity {
    private final SimpleDateFormat dateTimeFormat;
    private final SimpleDateFormat dateFormat;
    private final SimpleDateFormat timeFormat;
    private ValidityType rule;
    /**
     * Raw list of days of the week read by containsItem; it stays null until setItems is called.
     */
    private List items;
    private String startDate;
    private String startTime;
    private String endDate;
    private String endTime;

    public Validity(final ValidityType rule) {
        this.dateTimeFormat = new SimpleDateFormat("yyyyMMdd HH:mm", Locale.US);
        this.dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        this.timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
        this.rule = rule;
        this.startDate = null;
        this.startTime = null;
        this.endDate = null;
        this.endTime = null;
    }

    /**
     * With no end date this uses the day after the checked date, and with no end time it uses
     * 23:59, so an unset end never excludes the checked day. Calendar field 5 is DAY_OF_MONTH.
     * Returns null if the joined text fails to parse.
     */
    private Calendar endCalendar(final Date date) {
        Date parse;
        final StringBuilder sb = new StringBuilder();
        if (this.endDate != null) {
            sb.append(this.endDate);
        } else {
            final Calendar instance = Calendar.getInstance();
            instance.setTime(date);
            instance.add(5, 1);
            sb.append(this.dateFormat.format(instance.getTime()));
        }
        sb.append(" ");
        if (this.endTime != null) {
            sb.append(this.endTime);
        } else {
            sb.append("23:59");
        }
        try {
            parse = dateTimeFormat.parse(sb.toString());
        } catch (ParseException ex) {
            return null;
        }
        Calendar instance = Calendar.getInstance();
        instance.setTime(parse);
        return instance;
    }

    /**
     * Mirrors endCalendar. With nothing set, the span runs from the previous day at 00:00 to the
     * next day at 23:59, so it always contains the checked date.
     */
    private Calendar startCalendar(final Date date) {
        Date parse;
        final StringBuilder sb = new StringBuilder();
        if (this.startDate != null) {
            sb.append(this.startDate);
        } else {
            final Calendar instance = Calendar.getInstance();
            instance.setTime(date);
            instance.add(5, -1);
            sb.append(this.dateFormat.format(instance.getTime()));
        }
        sb.append(" ");
        if (this.startTime != null) {
            sb.append(this.startTime);
        } else {
            sb.append("00:00");
        }
        try {
            parse = dateTimeFormat.parse(sb.toString());
        } catch (ParseException ex) {
            return null;
        }
        Calendar instance = Calendar.getInstance();
        instance.setTime(parse);
        return instance;
    }

    /**
     * Normalises a string by parsing it and formatting it again with the same pattern; lenient
     * parsing turns "9:5" into "09:05". Returns null on failure, and the setters store that as an
     * absent value.
     */
    private String reformat(final String s, final SimpleDateFormat dateTimeFormat) {
        Date parse;
        try {
            parse = dateTimeFormat.parse(s);
        } catch (ParseException ex) {
            return null;
        }
        return dateTimeFormat.format(parse);
    }

    /**
     * Both bounds are inclusive. A null date, or a bound that failed to parse, makes the rule
     * inactive.
     */
    private boolean isInContinuity(final Date date) {
        if (date == null) {
            return false;
        }
        final Calendar truncateToMinute = this.truncateToMinute(date);
        final Calendar startCalendar = this.startCalendar(date);
        final Calendar endCalendar = this.endCalendar(date);
        return startCalendar != null && endCalendar != null && startCalendar.compareTo(truncateToMinute) <= 0 && endCalendar.compareTo(truncateToMinute) >= 0;
    }

    /**
     * Date and time of day are tested separately. With days 1 to 5 and times 08:00 to 17:00, 12:30
     * on day 3 matches, but 18:00 on day 3 and 12:30 on day 6 do not.
     */
    private boolean isInIntermittent(final Date date) {
        if (date == null) {
            return false;
        }
        final Calendar truncateToMinute = this.truncateToMinute(date);
        final Calendar startCalendar = this.startCalendar(date);
        final Calendar endCalendar = this.endCalendar(date);
        return startCalendar != null && endCalendar != null && this.matchesDate(truncateToMinute, startCalendar, endCalendar) && this.matchesTime(truncateToMinute, startCalendar, endCalendar);
    }

    private boolean matchesDate(final Calendar calendar, final Calendar calendar2, final Calendar calendar3) {
        final Calendar truncateToDate = this.truncateToDate(calendar);
        final Calendar truncateToDate2 = this.truncateToDate(calendar2);
        final Calendar truncateToDate3 = this.truncateToDate(calendar3);
        return truncateToDate2.compareTo(truncateToDate) <= 0 && truncateToDate3.compareTo(truncateToDate) >= 0;
    }

    private boolean matchesTime(final Calendar calendar, final Calendar calendar2, final Calendar calendar3) {
        final Calendar truncateToTime = this.truncateToTime(calendar);
        final Calendar truncateToTime2 = this.truncateToTime(calendar2);
        final Calendar truncateToTime3 = this.truncateToTime(calendar3);
        return truncateToTime2.compareTo(truncateToTime) <= 0 && truncateToTime3.compareTo(truncateToTime) >= 0;
    }

    /**
     * Keeps only hour (field 11) and minute (field 12) on a cleared calendar, so results share one
     * base day and compare by time of day alone.
     */
    private Calendar truncateToTime(final Calendar calendar) {
        Calendar instance;
        (instance = Calendar.getInstance()).clear();
        instance.set(11, calendar.get(11));
        instance.set(12, calendar.get(12));
        return instance;
    }

    /**
     * Keeps only year, month and day of month (fields 1, 2 and 5), so results compare by calendar
     * day.
     */
    private Calendar truncateToDate(final Calendar calendar) {
        Calendar instance;
        (instance = Calendar.getInstance()).clear();
        instance.set(1, calendar.get(1));
        instance.set(2, calendar.get(2));
        instance.set(5, calendar.get(5));
        return instance;
    }

    /**
     * Drops seconds and milliseconds, so 12:30:45 equals a bound of 12:30.
     */
    private Calendar truncateToMinute(final Date time) {
        final Calendar instance = Calendar.getInstance();
        instance.setTime(time);
        Calendar instance2;
        (instance2 = Calendar.getInstance()).clear();
        instance2.set(instance.get(1), instance.get(2), instance.get(5), instance.get(11), instance.get(12));
        return instance2;
    }

    /**
     * Joins date and time with a space when both are set; otherwise returns whichever is set, or
     * null.
     */
    public String getEndDateTime() {
        if (this.endDate != null && this.endTime != null) {
            return this.endDate + " " + this.endTime;
        }
        if (this.endDate != null) {
            return this.endDate;
        }
        if (this.endTime != null) {
            return this.endTime;
        }
        return null;
    }

    public String getStartDateTime() {
        if (this.startDate != null && this.startTime != null) {
            return this.startDate + " " + this.startTime;
        }
        if (this.startDate != null) {
            return this.startDate;
        }
        if (this.startTime != null) {
            return this.startTime;
        }
        return null;
    }

    /**
     * The rule must be non-null, because a switch over a null enum throws NullPointerException.
     */
    public boolean isActive(final Date date) {
        switch (this.rule) {
            case NONE:
                return true;
            case CONTINUITY:
                return this.isInContinuity(date);
            case INTERMITTENT:
                return this.isInIntermittent(date);
            default:
                return false;
        }
    }

    /**
     * setItems must be called first. A null day returns false without reading the list.
     */
    public boolean containsItem(final MapTypes.DayOfWeek dayOfWeek) {
        if (dayOfWeek == null) {
            return false;
        }
        return this.items.contains(dayOfWeek);
    }

    public void setItems(final List items) {
        this.items = items;
    }

    /**
     * Each part is normalised on its own. A null part, or one that fails to parse, is stored as
     * null, and endCalendar later replaces it with its default.
     */
    public void setEndDateTime(final String s, final String s2) {
        String reformat;
        if (s != null) {
            reformat = this.reformat(s, this.dateFormat);
        } else {
            reformat = null;
        }
        String reformat2;
        if (s2 != null) {
            reformat2 = this.reformat(s2, this.timeFormat);
        } else {
            reformat2 = null;
        }
        this.endDate = reformat;
        this.endTime = reformat2;
    }

    public void setStartDateTime(final String s, final String s2) {
        String reformat;
        if (s != null) {
            reformat = this.reformat(s, this.dateFormat);
        } else {
            reformat = null;
        }
        String reformat2;
        if (s2 != null) {
            reformat2 = this.reformat(s2, this.timeFormat);
        } else {
            reformat2 = null;
        }
        this.startDate = reformat;
        this.startTime = reformat2;
    }

    public enum ValidityType {
        NONE,
        CONTINUITY,
        INTERMITTENT
    }
}
