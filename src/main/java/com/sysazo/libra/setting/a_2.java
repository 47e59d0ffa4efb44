package com.sysazo.libra.setting;

/**
 * GPS log setting: e holds the upload mode and d the upload interval.
 */
public class a_2 extends GpsLogSetting {

    private int mode;
    private int interval;

    public void e(int mode) {
        this.mode = mode;
    }

    public void d(int interval) {
        this.interval = interval;
    }

    public int getMode() {
        return mode;
    }

    public int getInterval() {
        return interval;
    }
}
