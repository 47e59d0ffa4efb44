/*
 * Holds the regulation entries read for one mesh.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficregulation;

import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficRegulationData;

import java.util.Collections;
import java.util.List;

/**
 * The traffic regulations of one mesh, as read.
 */
public final class NTTrafficRegulationMainInfo {
    private final List<NTTrafficRegulationData> regulationDataList;

    public NTTrafficRegulationMainInfo(List<NTTrafficRegulationData> regulationDataList) {
        // The unmodifiable view blocks changes made through the getter but still shows later
        // changes to the passed list. A null list throws NullPointerException here.
        this.regulationDataList = Collections.unmodifiableList(regulationDataList);
    }

    public List<NTTrafficRegulationData> getRegulationDataList() {
        return regulationDataList;
    }
}
