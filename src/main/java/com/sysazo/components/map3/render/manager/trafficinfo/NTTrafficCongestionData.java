/*
 * Immutable record of one congested section, filled through a fluent Builder. Each setter stores
 * one field and returns the builder, and build copies all eight values into final fields. The
 * builder checks nothing, so a field never set stays null for references and 0 for length and
 * travel time.
 */
package com.sysazo.components.map3.render.manager.trafficinfo;

import app.traffic.model.MapTypes;

/**
 * One congested section as the congestion layer shows it: the road, the kind of congestion, the
 * section's start and end names, its length in metres and its travel time in minutes.
 */
public class NTTrafficCongestionData {

    private final MapTypes.RoadGrade roadType;
    private final MapTypes.RoadClass detailRoadType;
    private final String roadName;
    private final MapTypes.TrafficLevel jamType;
    private final String fromName;
    private final String toName;
    private final int length;
    private final int travelTime;

    /**
     * Private, so instances come only from Builder.build; because the values are copied here,
     * later changes to the builder never reach an instance already built.
     */
    private NTTrafficCongestionData(Builder builder) {
        roadType = builder.roadType;
        detailRoadType = builder.detailRoadType;
        roadName = builder.roadName;
        jamType = builder.jamType;
        fromName = builder.fromName;
        toName = builder.toName;
        length = builder.length;
        travelTime = builder.travelTime;
    }

    /**
     * Each call gives a fresh builder whose fields start null or 0.
     */
    public static Builder builder() {
        return new Builder();
    }

    public MapTypes.RoadGrade getRoadType() {
        return roadType;
    }

    public MapTypes.RoadClass getDetailRoadType() {
        return detailRoadType;
    }

    public String getRoadName() {
        return roadName;
    }

    public MapTypes.TrafficLevel getJamType() {
        return jamType;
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

    /**
     * Holds the values until build; setters may be called in any order, and a repeated call keeps
     * the last value.
     */
    public static class Builder {
        private MapTypes.RoadGrade roadType;
        private MapTypes.RoadClass detailRoadType;
        private String roadName;
        private MapTypes.TrafficLevel jamType;
        private String fromName;
        private String toName;
        /**
         * Left at 0 when never set, which looks the same as a section of zero minutes.
         */
        private int length;
        private int travelTime;

        public Builder roadType(MapTypes.RoadGrade roadType) {
            this.roadType = roadType;
            return this;
        }

        public Builder detailRoadType(MapTypes.RoadClass detailRoadType) {
            this.detailRoadType = detailRoadType;
            return this;
        }

        public Builder roadName(String roadName) {
            this.roadName = roadName;
            return this;
        }

        public Builder jamType(MapTypes.TrafficLevel jamType) {
            this.jamType = jamType;
            return this;
        }

        public Builder fromName(String fromName) {
            this.fromName = fromName;
            return this;
        }

        public Builder toName(String toName) {
            this.toName = toName;
            return this;
        }

        public Builder length(int length) {
            this.length = length;
            return this;
        }

        public Builder travelTime(int travelTime) {
            this.travelTime = travelTime;
            return this;
        }

        /**
         * Example: builder().roadName(name).length(1200).build() gives length 1200 and travelTime
         * 0, with both road types and the jam type null. The same builder can build again, and
         * each instance takes the values held at that moment.
         */
        public NTTrafficCongestionData build() {
            return new NTTrafficCongestionData(this);
        }
    }
}
