/*
 * Wraps one LimitedCar value of an out link restriction, set in the constructor and returned as
 * is; no null check is made, so the getter may return null.
 */
package com.sysazo.components.map3.render.manager.turnrestriction.data;

import com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse.NTTurnRestrictionOutLinkRestriction;

/**
 * The cars an out link restriction holds for.
 */
public class NTTurnRestrictionOutLinkRestrictionCarData {

    private final NTTurnRestrictionOutLinkRestriction.LimitedCar mLimitedCar;

    public NTTurnRestrictionOutLinkRestrictionCarData(NTTurnRestrictionOutLinkRestriction.LimitedCar limitedCar) {
        mLimitedCar = limitedCar;
    }

    public NTTurnRestrictionOutLinkRestriction.LimitedCar getLimitedCar() {
        return mLimitedCar;
    }
}
