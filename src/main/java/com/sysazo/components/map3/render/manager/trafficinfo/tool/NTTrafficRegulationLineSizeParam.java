package com.sysazo.components.map3.render.manager.trafficinfo.tool;

/**
 * The line sizes of the regulation layer at one zoom level, in pixels: inner and outline widths
 * and the offset from the road (and its change to the next level) for ordinary roads and
 * expressways.
 */
public class NTTrafficRegulationLineSizeParam {
    public float ordinaryInWidth;
    public float ordinaryOutWidth;
    public float ordinaryOffset;
    public float ordinaryVariation;
    public float expressInWidth;
    public float expressOutWidth;
    public float expressOffset;
    public float expressVariation;
}
