/*
 * Picks one of four held colour sets by road kind and display theme. The ordinary and express
 * getters each return the night set for NIGHT and the day set for every other theme.
 * createDefaultLineColor gives both road kinds the same day and night sets.
 */
package com.sysazo.components.map3.render.manager.trafficinfo;

import app.traffic.model.MapTypes;

/**
 * The line colours of the congestion layer for ordinary roads and expressways, by day and by
 * night.
 */
public class NTTrafficCongestionLineColor {

    private final NTTrafficCongestionLineColorParam ordinaryDay;
    private final NTTrafficCongestionLineColorParam ordinaryNight;
    private final NTTrafficCongestionLineColorParam expressDay;
    private final NTTrafficCongestionLineColorParam expressNight;

    /**
     * The references are stored as given, so a null param comes back unchanged from the getter for
     * that road kind and theme.
     */
    public NTTrafficCongestionLineColor(NTTrafficCongestionLineColorParam ordinaryDay,
                                        NTTrafficCongestionLineColorParam ordinaryNight,
                                        NTTrafficCongestionLineColorParam expressDay,
                                        NTTrafficCongestionLineColorParam expressNight) {
        this.ordinaryDay = ordinaryDay;
        this.ordinaryNight = ordinaryNight;
        this.expressDay = expressDay;
        this.expressNight = expressNight;
    }

    /** Dark red, red, orange and green over a white outline by day, a dark one by night. */
    public static NTTrafficCongestionLineColor createDefaultLineColor() {
        // The arguments are fully opaque ARGB values, in the order super congestion, congestion,
        // jam, fine and outline; only the outline differs between day and night.
        NTTrafficCongestionLineColorParam day = new NTTrafficCongestionLineColorParam(
                0xFF8B0000, 0xFFE53935, 0xFFFB8C00, 0xFF43A047, 0xFFFFFFFF);
        NTTrafficCongestionLineColorParam night = new NTTrafficCongestionLineColorParam(
                0xFF8B0000, 0xFFE53935, 0xFFFB8C00, 0xFF43A047, 0xFF303030);
        return new NTTrafficCongestionLineColor(day, night, day, night);
    }

    public NTTrafficCongestionLineColorParam getOrdinaryLineColorParam(MapTypes.DisplayTheme theme) {
        // Any theme other than NIGHT, including null, falls back to the day set.
        return theme == MapTypes.DisplayTheme.NIGHT ? ordinaryNight : ordinaryDay;
    }

    public NTTrafficCongestionLineColorParam getExpressLineColorParam(MapTypes.DisplayTheme theme) {
        return theme == MapTypes.DisplayTheme.NIGHT ? expressNight : expressDay;
    }
}
