package com.sysazo.libra.setting;

/**
 * Dynamic setting handed to the route simulator.
 */
public class SimulationSetting extends DynamicSetting {

    public SimulationSetting() {
    }

    public SimulationSetting(DynamicSetting other) {
        super(other);
    }
}
