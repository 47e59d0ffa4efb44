package maprender.traffic;

import app.traffic.model.MapTypes.RoadGrade;

import java.util.HashMap;
import java.util.Map;

/**
 * Buckets traffic segments by road grade and creates a RouteSegmentGroup the first time a grade is
 * seen. TrafficLayer asks it for each grade's group while rendering.
 */
public class SegmentIndex {
    private Map<RoadGrade, RouteSegmentGroup> segmentsByRoadType = new HashMap();

    public void addSegment(TrafficSegment trafficSegment) {
        // A segment whose road type is null is grouped under the null key, which HashMap allows;
        // TrafficLayer never asks for that key.
        if (this.segmentsByRoadType.containsKey(trafficSegment.getRoadType())) {
            this.segmentsByRoadType.get(trafficSegment.getRoadType()).addSegment(trafficSegment);
            return;
        }
        RouteSegmentGroup routeSegmentGroup = new RouteSegmentGroup();
        routeSegmentGroup.addSegment(trafficSegment);
        this.segmentsByRoadType.put(trafficSegment.getRoadType(), routeSegmentGroup);
    }

    public void clear() {
        for (Map.Entry<RoadGrade, RouteSegmentGroup> entry : this.segmentsByRoadType.entrySet()) {
            // Groups are destroyed before the map is cleared so their native segments are
            // released. Afterwards getGroup returns null for every grade.
            entry.getValue().destroy();
        }
        this.segmentsByRoadType.clear();
    }

    public RouteSegmentGroup getGroup(RoadGrade roadGrade) {
        return this.segmentsByRoadType.get(roadGrade);
    }
}
