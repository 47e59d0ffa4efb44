package com.sysazo.components.map3.render.manager.trafficinfo.type;

import app.traffic.SegmentIndex;

/**
 * The congestion segments of one mesh: those from VICS and those from probe data. Either group
 * may be null when its data had none.
 */
public class NTTrafficCongestionItem {

    private final SegmentIndex vicsCongestionSegmentGroup;
    private final SegmentIndex probeCongestionSegmentGroup;

    public NTTrafficCongestionItem(SegmentIndex vicsCongestionSegmentGroup, SegmentIndex probeCongestionSegmentGroup) {
        this.vicsCongestionSegmentGroup = vicsCongestionSegmentGroup;
        this.probeCongestionSegmentGroup = probeCongestionSegmentGroup;
    }

    public SegmentIndex getVicsCongestionSegmentGroup() {
        return vicsCongestionSegmentGroup;
    }

    public SegmentIndex getProbeCongestionSegmentGroup() {
        return probeCongestionSegmentGroup;
    }

    /** Whether a tap on one of the segments is reported. */
    public void setClickable(boolean clickable) {
        if (vicsCongestionSegmentGroup != null) {
            vicsCongestionSegmentGroup.setEnabledAll(clickable);
        }
        if (probeCongestionSegmentGroup != null) {
            probeCongestionSegmentGroup.setEnabledAll(clickable);
        }
    }

    public void destroy() {
        if (vicsCongestionSegmentGroup != null) {
            vicsCongestionSegmentGroup.clear();
        }
        if (probeCongestionSegmentGroup != null) {
            probeCongestionSegmentGroup.clear();
        }
    }
}
