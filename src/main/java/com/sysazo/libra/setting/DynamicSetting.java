package com.sysazo.libra.setting;

/**
 * Dynamic setting of the route simulator: the simulated speeds in km/h on ordinary roads and on
 * expressways.
 */
public class DynamicSetting extends AbsLibraDynamicSetting {

    private int ordinarySpeed = 40;
    private int expressSpeed = 80;

    public DynamicSetting() {
    }

    public DynamicSetting(DynamicSetting other) {
        this.ordinarySpeed = other.ordinarySpeed;
        this.expressSpeed = other.expressSpeed;
    }

    public int getOrdinarySpeed() {
        return ordinarySpeed;
    }

    public int getExpressSpeed() {
        return expressSpeed;
    }

    public void setOrdinarySpeed(int ordinarySpeed) {
        this.ordinarySpeed = ordinarySpeed;
    }

    public void setExpressSpeed(int expressSpeed) {
        this.expressSpeed = expressSpeed;
    }
}
