package com.sysazo.libra.setting;

/**
 * GPS log setting: the upload mode and the upload interval.
 */
public class GpsLogUploadSetting extends GpsLogSetting {

    private int mode;
    private int interval;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getMode() {
        return mode;
    }

    public int getInterval() {
        return interval;
    }
}
