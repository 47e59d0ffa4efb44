/*
 * Immutable record of one smooth-traffic road, built through its fluent Builder. Each setter
 * stores one field and returns the builder, and build copies the three values into final fields,
 * leaving any field never set as null.
 */
package com.sysazo.components.map3.render.manager.trafficinfo;

import app.traffic.model.MapTypes;

/**
 * One road with smooth traffic as the fine traffic layer shows it: the road and its traffic level.
 */
public class NTTrafficFineData {

    private final MapTypes.RoadGrade roadType;
    private final MapTypes.RoadClass detailRoadType;
    private final MapTypes.TrafficLevel jamType;

    /**
     * Private, so the only way to get an instance is Builder.build; copying the values here keeps
     * a built instance apart from later changes to the builder.
     */
    private NTTrafficFineData(Builder builder) {
        roadType = builder.roadType;
        detailRoadType = builder.detailRoadType;
        jamType = builder.jamType;
    }

    public static Builder builder() {
        return new Builder();
    }

    public MapTypes.RoadGrade getRoadType() {
        return roadType;
    }

    public MapTypes.RoadClass getDetailRoadType() {
        return detailRoadType;
    }

    public MapTypes.TrafficLevel getJamType() {
        return jamType;
    }

    public static class Builder {
        private MapTypes.RoadGrade roadType;
        private MapTypes.RoadClass detailRoadType;
        private MapTypes.TrafficLevel jamType;

        public Builder roadType(MapTypes.RoadGrade roadType) {
            this.roadType = roadType;
            return this;
        }

        public Builder detailRoadType(MapTypes.RoadClass detailRoadType) {
            this.detailRoadType = detailRoadType;
            return this;
        }

        public Builder jamType(MapTypes.TrafficLevel jamType) {
            this.jamType = jamType;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current values, so one builder can
         * produce several instances.
         */
        public NTTrafficFineData build() {
            return new NTTrafficFineData(this);
        }
    }
}
