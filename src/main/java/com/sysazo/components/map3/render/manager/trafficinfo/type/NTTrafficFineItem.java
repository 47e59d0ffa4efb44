package com.sysazo.components.map3.render.manager.trafficinfo.type;

import map.traffic.overlay.TrafficSegmentSet;

/**
 * The fine-grained traffic segments of one mesh, from VICS; null when the mesh had none.
 */
public class NTTrafficFineItem {

    private final TrafficSegmentSet vicsFineSegmentGroup;

    public NTTrafficFineItem(TrafficSegmentSet vicsFineSegmentGroup) {
        this.vicsFineSegmentGroup = vicsFineSegmentGroup;
    }

    public TrafficSegmentSet getVicsFineSegmentGroup() {
        return vicsFineSegmentGroup;
    }

    public void destroy() {
        if (vicsFineSegmentGroup != null) {
            vicsFineSegmentGroup.clear();
        }
    }
}
