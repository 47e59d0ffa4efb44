package com.sysazo.components.map3.render.manager.trafficinfo;

/**
 * The colours of a regulation line: the line itself and its background (outline), as RGB.
 */
public class NTTrafficRegulationLineColorParam {

    public final int baseColor;
    public final int backgroundColor;

    public NTTrafficRegulationLineColorParam(int baseColor, int backgroundColor) {
        this.baseColor = baseColor;
        this.backgroundColor = backgroundColor;
    }
}
