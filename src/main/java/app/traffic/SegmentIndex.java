/*
 * Indexes congestion segments in two levels: road class, then jam level, then a SegmentGroup. The
 * constructor creates an empty inner map for every road class, so add and getByRoadType find a map
 * for any class. A group for a jam level is created the first time a segment of that level
 * arrives.
 */
package app.traffic;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.traffic.model.MapTypes;

public class SegmentIndex {
    private Map segmentsByRoadType;

    public SegmentIndex() {
        segmentsByRoadType = new HashMap();

        for (MapTypes.RoadClass type : MapTypes.RoadClass.values())
            segmentsByRoadType.put(type, new HashMap());
    }

    public void add(CongestionSegment segment) {
        // For example, an EXPRESS segment at JAM lands in the EXPRESS map's JAM group, which is
        // created if absent.
        Map segmentsByJamType = (Map) segmentsByRoadType.get(segment.getRoadType());
        MapTypes.TrafficLevel jam = segment.getJamType();

        if (!segmentsByJamType.containsKey(jam))
            segmentsByJamType.put(jam, new SegmentGroup());

        ((SegmentGroup) segmentsByJamType.get(jam)).addSegment(segment);
    }

    public void clear() {
        // Every group's segments are destroyed first; then all road-class entries are dropped.
        for (Map.Entry entry : (Set<Map.Entry>) segmentsByRoadType.entrySet())
            for (Map.Entry inner : (Set<Map.Entry>) ((Map) entry.getValue()).entrySet())
                ((SegmentGroup) inner.getValue()).clearSegments();

        segmentsByRoadType.clear();
    }

    /**
     * Returns the live inner map keyed by TrafficLevel, which TrafficOverlay.drawRoadType reads
     * directly.
     */
    public Map getByRoadType(MapTypes.RoadClass type) {
        return (Map) segmentsByRoadType.get(type);
    }

    /**
     * Only flips each group's flag; no segments are added or removed.
     */
    public void setEnabledAll(boolean enabled) {
        for (Map.Entry entry : (Set<Map.Entry>) segmentsByRoadType.entrySet())
            for (Map.Entry inner : (Set<Map.Entry>) ((Map) entry.getValue()).entrySet())
                ((SegmentGroup) inner.getValue()).setEnabled(enabled);
    }
}
