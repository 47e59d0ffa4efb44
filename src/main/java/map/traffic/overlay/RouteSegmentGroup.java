/*
 * Keeps the traffic segments of one road class together. Each added segment goes into a native
 * multi-segment, which does the drawing, and into a Java list, which clear uses to destroy every
 * segment before it destroys the multi-segment.
 */
package map.traffic.overlay;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import app.gl.GraphicContext;

public class RouteSegmentGroup {

	private NTNvMultiSegment segment;
	
	
	/**
	 * Mirrors the segments held by the multi-segment. It exists so that clear can destroy each
	 * one.
	 */
	private final List segments;
	
	
	public RouteSegmentGroup() {
		this.segment = new NTNvMultiSegment();
		this.segments = new LinkedList();
	}
	
	
	public synchronized void addSegment(final TrafficSegment locationSegment) {
		segment.addSegment(locationSegment);
		segments.add(locationSegment);
	}
	
	public synchronized void clear() {
		
		Iterator itr = segments.iterator();
		while (itr.hasNext()) {
			TrafficSegment ls = (TrafficSegment) itr.next();
			ls.destroy();
		}
		
		segments.clear();
		segment.destroy();
	}
	
	public synchronized void render(final GraphicContext gc, final NTNvProjectionCamera camera, INTNvGLStrokePainter stroke, final float strokeScale) {
		if (stroke == null) {
			return;
		}
		segment.render(gc, camera, stroke, strokeScale); 
	}
}
