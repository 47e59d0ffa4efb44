package com.sysazo.components.map3.render.manager.trafficinfo;

/**
 * The line colours of one road kind on the congestion layer, one for each level of traffic, and
 * the outline colour behind them (ARGB).
 */
public class NTTrafficCongestionLineColorParam {
    public final int superCongestionColor;
    public final int congestionColor;
    public final int jamColor;
    public final int fineColor;
    public final int backgroundColor;

    public NTTrafficCongestionLineColorParam(int superCongestionColor, int congestionColor, int jamColor,
                                             int fineColor, int backgroundColor) {
        this.superCongestionColor = superCongestionColor;
        this.congestionColor = congestionColor;
        this.jamColor = jamColor;
        this.fineColor = fineColor;
        this.backgroundColor = backgroundColor;
    }
}
