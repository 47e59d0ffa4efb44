package com.sysazo.libra.setting;

/**
 * Positioning dynamic setting with one more engine flag, set by k; no caller reads it back.
 */
public class PositioningDynamicSetting extends LibraDynamicSetting {

    private boolean k;

    public void k(boolean value) {
        this.k = value;
    }
}
