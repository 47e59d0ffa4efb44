// Stand-in for a floor of the route engine's result (the RS6 / NvSearcher native route engine is
// not available here): a result without the engine has no floors, so none is ever made by it.
package com.sysazo.components.routesearch.route;

public class FloorInfo {

    /** Whether a floor lies inside a building. */
    public enum FloorType {
        OUTDOOR,
        INDOOR;

        public boolean isIndoor() {
            return this == INDOOR;
        }
    }

    private final FloorType floorType;
    private final NTRoutePosition position;

    public FloorInfo(FloorType floorType, NTRoutePosition position) {
        this.floorType = floorType;
        this.position = position;
    }

    public FloorType getFloorType() {
        return floorType;
    }

    public NTRoutePosition getPosition() {
        return position;
    }
}
