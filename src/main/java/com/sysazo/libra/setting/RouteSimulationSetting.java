package com.sysazo.libra.setting;

/**
 * Dynamic setting handed to the route simulator.
 */
public class RouteSimulationSetting extends DynamicSetting {

    public RouteSimulationSetting() {
    }

    public RouteSimulationSetting(DynamicSetting other) {
        super(other);
    }
}
