/*
 * Answers whether a date is a holiday, using a list of holiday data that callers supply through
 * setHolidays. Until that first call, the calendar counts as not loaded: isHoliday reports false
 * and getDateDetail returns null. Lookups compare the query date, cut to local midnight, with each
 * holiday's exact time in milliseconds. All public methods are synchronized, so a new list never
 * appears half-copied.
 */
package app.map.overlay3;

import com.sysazo.components.map3.render.manager.calender.type.NTHolidayData;
import com.sysazo.components.map3.render.manager.calender.type.NTMapDetailDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import app.map.render.MapGLContext;

public class HolidayCalendar extends OverlayBase {
    private List holidays;
    private boolean loaded;

    public HolidayCalendar(MapGLContext context) {
        super(context);
        this.holidays = new ArrayList();
        this.loaded = false;
    }

    /**
     * Clearing the calendar before setting only the year, month and day leaves the time at
     * 00:00:00.000 in the default time zone; for example 14:30 on a day becomes midnight of that
     * same day.
     */
    private Date truncateToDay(Date date) {
        Calendar src = Calendar.getInstance();
        src.setTime(date);
        Calendar dst = Calendar.getInstance();
        dst.clear();
        dst.set(src.get(Calendar.YEAR), src.get(Calendar.MONTH), src.get(Calendar.DAY_OF_MONTH));
        return dst.getTime();
    }

    @Override
    public void onInit() {
    }

    public synchronized NTMapDetailDate getDateDetail(Date date) {
        if (!this.loaded) {
            return null;
        }

        return new NTMapDetailDate(date, this.isHoliday(date));
    }

    public synchronized boolean isHoliday(Date date) {
        if (!this.loaded) {
            return false;
        }

        // A match needs the holiday date to be exactly that local midnight; a holiday stored with
        // any time of day will not match.
        Date targetDay = this.truncateToDay(date);
        boolean result = false;
        Iterator i = this.holidays.iterator();
        while (i.hasNext()) {
            NTHolidayData holiday = (NTHolidayData) i.next();
            if (targetDay.getTime() == holiday.getDate().getTime()) {
                result = true;
            }
        }

        return result;
    }

    /**
     * The caller's list is copied, so later edits to it have no effect here. Even an empty list
     * marks the calendar as loaded.
     */
    public synchronized void setHolidays(List holidays) {
        this.holidays.clear();
        this.holidays.addAll(holidays);
        this.loaded = true;
    }
}
