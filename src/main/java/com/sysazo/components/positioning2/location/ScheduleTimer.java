package com.sysazo.components.positioning2.location;

/**
 * Times the fixes: the wait before a fix counts as late is the interval between the last two fixes
 * (0 until two fixes have come since the reset).
 */
class ScheduleTimer {

    private long lastGpsTime;
    private long intervalMillis;

    void update(long gpsTime) {
        if (lastGpsTime > 0 && gpsTime > lastGpsTime) {
            intervalMillis = gpsTime - lastGpsTime;
        }
        lastGpsTime = gpsTime;
    }

    void reset() {
        lastGpsTime = 0;
        intervalMillis = 0;
    }

    long getWaitMillis() {
        return intervalMillis;
    }
}
