package com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.parse;

import com.google.gson.annotations.SerializedName;

/**
 * The properties of one congestion feature: road type and name, congestion kind and level, the section's start and end names, its length in metres and travel time in minutes.
 */
public final class NTTrafficCongestionProperty {

    @SerializedName("road_type")
    private int roadType;

    @SerializedName("road_name")
    private String roadName;

    @SerializedName("jam_type")
    private int jamType;

    @SerializedName("level")
    private int level;

    @SerializedName("from_name")
    private String fromName;

    @SerializedName("to_name")
    private String toName;

    @SerializedName("length")
    private int length;

    @SerializedName("travel_time")
    private int travelTime;

    public int getRoadType() {
        return roadType;
    }

    public String getRoadName() {
        return roadName;
    }

    public int getJamType() {
        return jamType;
    }

    public int getLevel() {
        return level;
    }

    public String getFromName() {
        return fromName;
    }

    public String getToName() {
        return toName;
    }

    public int getLength() {
        return length;
    }

    public int getTravelTime() {
        return travelTime;
    }
}
