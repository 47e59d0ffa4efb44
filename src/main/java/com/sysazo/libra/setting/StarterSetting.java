package com.sysazo.libra.setting;

/**
 * Starter setting of the route simulator: the update interval it moves along the route with.
 */
public class StarterSetting extends AbsLibraStarterSetting {

    private int updateInterval = 1000;

    public StarterSetting() {
    }

    public StarterSetting(StarterSetting other) {
        this.updateInterval = other.updateInterval;
    }

    public int getUpdateInterval() {
        return updateInterval;
    }

    public void setUpdateInterval(int updateInterval) {
        this.updateInterval = updateInterval;
    }
}
