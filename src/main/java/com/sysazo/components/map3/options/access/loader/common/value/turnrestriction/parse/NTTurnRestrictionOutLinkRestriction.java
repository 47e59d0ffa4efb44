package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse;

/**
 * A turn restriction of an out link, as served: its copyright, its type, and when and for which
 * cars it holds (each may be missing).
 */
public class NTTurnRestrictionOutLinkRestriction {

    /** The cars a restriction holds for, as served. */
    public static class LimitedCar {
    }

    private String copyright;
    private int restrictionType;
    private NTTurnRestrictionOutLinkLimitedTime limitedTime;
    private LimitedCar limitedCar;

    public String getCopyright() {
        return copyright;
    }

    public int getRestrictionType() {
        return restrictionType;
    }

    public NTTurnRestrictionOutLinkLimitedTime getLimitedTime() {
        return limitedTime;
    }

    public LimitedCar getLimitedCar() {
        return limitedCar;
    }
}
