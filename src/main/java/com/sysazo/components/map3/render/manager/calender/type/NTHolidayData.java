package com.sysazo.components.map3.render.manager.calender.type;

import java.util.Date;

/**
 * One holiday of the map's calendar, at midnight of its day.
 */
public final class NTHolidayData {

    private final Date date;

    public NTHolidayData(Date date) {
        this.date = date;
    }

    public Date getDate() {
        return date;
    }
}
