package com.sysazo.components.map3.render.manager.turnrestriction;

/**
 * The vehicle that the turn restrictions are shown for. A condition keeps its own copy.
 */
public class NTTurnRestrictionVehicleParam {

    public NTTurnRestrictionVehicleParam() {
    }

    public NTTurnRestrictionVehicleParam(NTTurnRestrictionVehicleParam param) {
        this();
    }
}
