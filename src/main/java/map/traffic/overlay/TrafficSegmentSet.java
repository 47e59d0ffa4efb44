/*
 * Sorts traffic segments into one RouteSegmentGroup per road class, creating a group the first
 * time a class appears. TrafficLayer later asks for each class's group when drawing. clear
 * destroys the segments of every group before it empties the map.
 */
package map.traffic.overlay;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.traffic.model.MapTypes;

public class TrafficSegmentSet {

	private Map segmentsByType;
	
	public TrafficSegmentSet() {
		this.segmentsByType = new HashMap();
	}
	
	public void add(final TrafficSegment trafficSegment) {
		
		// A segment whose road type is null is grouped under a null key, which HashMap allows.
		if (segmentsByType.containsKey(trafficSegment.getRoadType())) {
			final RouteSegmentGroup rsg = (RouteSegmentGroup)segmentsByType.get(trafficSegment.getRoadType());
			rsg.addSegment(trafficSegment);
		} else {
			final RouteSegmentGroup rsg = new RouteSegmentGroup();
			rsg.addSegment(trafficSegment);
			segmentsByType.put(trafficSegment.getRoadType(), rsg);
		}
		
	}
	
	public void clear() {
		final Iterator entrySetItr = segmentsByType.entrySet().iterator();
		while (entrySetItr.hasNext()) {
			Map.Entry ms = (Map.Entry) entrySetItr.next();
			RouteSegmentGroup rsg = (RouteSegmentGroup) ms.getValue();
			rsg.clear();
		}
		segmentsByType.clear();
	}
	
	public boolean hasSegments() {
		return !segmentsByType.isEmpty();
	}
	
	public RouteSegmentGroup getSegmentGroup(final MapTypes.RoadClass roadClass) {
		return (RouteSegmentGroup) segmentsByType.get(roadClass);
	}
}
