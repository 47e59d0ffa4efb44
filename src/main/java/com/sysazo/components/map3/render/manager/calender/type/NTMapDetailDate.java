package com.sysazo.components.map3.render.manager.calender.type;

import java.util.Date;

/**
 * A date and whether the map's calendar holds it as a holiday.
 */
public final class NTMapDetailDate {

    private final Date date;
    private final boolean holiday;

    public NTMapDetailDate(Date date, boolean holiday) {
        this.date = date;
        this.holiday = holiday;
    }

    public Date getDate() {
        return date;
    }

    public boolean isHoliday() {
        return holiday;
    }
}
