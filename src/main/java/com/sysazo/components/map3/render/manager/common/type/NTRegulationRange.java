package com.sysazo.components.map3.render.manager.common.type;

import com.google.gson.annotations.SerializedName;

/**
 * A range a regulation holds over (dates or times of day), as the text of its start and end.
 */
public class NTRegulationRange {

    @SerializedName("start")
    private String start;

    @SerializedName("end")
    private String end;

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }
}
