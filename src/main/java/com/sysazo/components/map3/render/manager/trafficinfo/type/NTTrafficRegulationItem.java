/*
 * Pairs one mesh's regulation labels with the segment index of its regulated roads; both are set
 * once in the constructor and returned unchanged by the getters.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.type;

import java.util.List;

import app.map.label.TrafficRegulationLabel;
import maprender.traffic.SegmentIndex;

/**
 * The traffic regulations of one mesh: their labels and the regulated road segments.
 */
public class NTTrafficRegulationItem {

    private final List<TrafficRegulationLabel> regulationLabelList;
    private final SegmentIndex regulationItem;

    /**
     * The list reference itself is stored, not a copy, so later changes the caller makes to it
     * show through getRegulationLabelList.
     */
    public NTTrafficRegulationItem(List<TrafficRegulationLabel> regulationLabelList, SegmentIndex regulationItem) {
        this.regulationLabelList = regulationLabelList;
        this.regulationItem = regulationItem;
    }

    public List<TrafficRegulationLabel> getRegulationLabelList() {
        return regulationLabelList;
    }

    public SegmentIndex getRegulationItem() {
        return regulationItem;
    }
}
