/*
 * Draws traffic segment groups as a map layer, one road class at a time. Callers register
 * TrafficSegmentSet instances and choose the enabled classes, the mode and the normal and express
 * stroke painters. On each draw, drawLayer picks the classes the mode allows. For each class,
 * renderRoadType gathers every registered set's group into a shared pending list, derives a stroke
 * scale from the fractional zoom level and draws each group with each painter of the matching
 * kind. The draw path and most mutators synchronize on the layer, so sets, types, mode and
 * painters cannot change during a draw.
 */
package map.traffic.overlay;

import android.content.Context;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.gl.GraphicContext;

import app.map.render.RenderContext;

import app.input.TouchEvent;

import app.traffic.model.MapTypes;
import app.traffic.model.MapTypes.RoadClass;
import app.traffic.model.MapTypes.RoadGrade;

import layer.BaseLayer;

public class TrafficLayer extends BaseLayer {

	/**
	 * Scratch list that renderRoadType fills and clears within a single call.
	 */
	private List pendingSegments;
	
	
	/** Road types that can be rendered */
	private List enabledTypes;
	
	
	/**
	 * Stroke scale for non-express classes at a whole zoom level; normalScale adds to it in
	 * proportion to the zoom fraction.
	 */
	private float normalBase;
	private float normalScale;
	
	
	/** Offset for express roads */
	private float expressBase;
	
	
	/** Scale-factor for express roads */
	private float expressScale;

	
	private Context context;

	
	private final Set segmentSets;
	
	
	
	/** Stroke painters for normal roads */ 
	private List normalSegments;
	
	
	/** Stroke painters for express roads */
	private List expressSegments;
	
	private MapTypes.RoadGrade mode;
	
	
	public TrafficLayer(final Context context, final RenderContext renderContext) {
		super(renderContext);
		this.context = context;
		this.normalSegments = new ArrayList();
		this.expressSegments = new ArrayList();
		this.enabledTypes = new ArrayList();
		this.segmentSets = new HashSet();
		this.pendingSegments = new ArrayList();
	}
	
	
	@Override
	public void onBeforeDraw(final GraphicContext gc) { }
	
	
	@Override
	protected synchronized void drawLayer(GraphicContext gc, RenderContext renderContext) {
		
		final NTNvProjectionCamera camera = renderContext.getCamera();
		camera.setProjectionPerspective();
		
		// A null mode runs both blocks, and the ordinary classes are drawn before the express
		// class.
		if ((mode == null) || (mode == RoadGrade.ORDINARY)) {
			renderRoadType(gc, camera, RoadClass.MINOR);
			renderRoadType(gc, camera, RoadClass.PREFECTURE);
			renderRoadType(gc, camera, RoadClass.MAJOR_LOCAL);
			renderRoadType(gc, camera, RoadClass.NATIONAL);
		}
		
		if ((mode == null) || (mode == RoadGrade.EXPRESS)) {
			renderRoadType(gc, camera, RoadClass.EXPRESS);
		}
	}

	
	@Override
	public void onDestroy() {
		// do nothing...
	}

	
	@Override
	public void onUnload() {
		// do nothing...
	}

	
	public synchronized void addSegmentSet(final TrafficSegmentSet segmentSet) {
		if (segmentSet == null) {
			return;
		}
		
		segmentSets.add(segmentSet);
	}

	
	public synchronized void setEnabledTypes(final List enabledTypes) {
		// The list is copied, so later changes to the caller's list do not affect drawing; a null
		// argument makes the ArrayList constructor throw.
		this.enabledTypes = new ArrayList(enabledTypes);
	}
	
	public synchronized void renderRoadType(final GraphicContext gc, final NTNvProjectionCamera camera, final RoadClass type) {
		
		// A class missing from the enabled list draws nothing, even when sets hold groups for it.
		if (!enabledTypes.contains(type)) {
			return;
		}
		
		// collect the groups of this road type into a pending-list...
		Iterator setItr = segmentSets.iterator();
		while (setItr.hasNext()) {
			final TrafficSegmentSet segmentSet = (TrafficSegmentSet) setItr.next();
			RouteSegmentGroup segmentGroup = segmentSet.getSegmentGroup(type);
			if (segmentGroup != null) {
				pendingSegments.add(segmentGroup);
			}
		}
		
		final float zoomLevel 			= camera.getTileZoomLevel();
		// Only the fraction of the zoom level counts. At zoom 14.25 the fraction is 0.25, so with
		// normalBase 1 and normalScale 2 the scale is 1 + 0.25 * 2 = 1.5; it drops back to the
		// base at each whole level.
		final float offsetZoomLevel = zoomLevel - (int) zoomLevel;
		
		final List rendererList;
		final float strokeScale;
		
		if (type == RoadClass.EXPRESS) {
			rendererList = expressSegments;
			strokeScale = (expressBase + (offsetZoomLevel * (expressScale)));
		} else {
			rendererList = normalSegments;
			strokeScale = (normalBase + (offsetZoomLevel * (normalScale)));
		}
		
		renderGroups(gc, camera, pendingSegments, rendererList, strokeScale);
		// Cleared so the next class starts from an empty list.
		pendingSegments.clear();
	}
	
	
	/**
	 * Painters form the outer loop, so every group is drawn with the first painter before any
	 * group is drawn with the second. Returns false without drawing when there are no painters or
	 * no groups, and true otherwise.
	 */
	private boolean renderGroups(final GraphicContext gc, final NTNvProjectionCamera camera, 
			final List groups, final List renderers, final float strokeScale) {
	
		if (renderers == null || renderers.isEmpty() || groups.isEmpty()) {
			return false;
		}	
	
		final Iterator rendererItr = renderers.iterator();
		while (rendererItr.hasNext()) {
				
			INTNvGLStrokePainter stroke = (INTNvGLStrokePainter) rendererItr.next();
			Iterator segmentItr = groups.iterator();
		
			while (segmentItr.hasNext()) {		
				RouteSegmentGroup rsg = (RouteSegmentGroup) segmentItr.next();
				if (rsg != null) {
					rsg.render(gc, camera, stroke, strokeScale);
				}
			}
		}
		return true;
	}
	
	
	public synchronized void removeSegmentSet(final TrafficSegmentSet segmentSet) {
		if (segmentSet == null) {
			return;
		}
		
		segmentSets.remove(segmentSet);
	}
	
	
	@Override
	protected boolean hasTapTarget(final TouchEvent event) {
		return false;
	}
	
	
	/**
	 * Sets the base value and the zoom-fraction growth of the stroke scale for normal and express
	 * classes; renderRoadType combines them.
	 */
	public void setZoomScale(final float offset, final float normalScale, final float expressOffset, final float expressScale) {
		this.normalBase = offset;
		this.normalScale = normalScale;

		this.expressBase = expressOffset;
		this.expressScale = expressScale;

	}
	
	
	/**
	 * Sets the layer UI mode.
	 * @param mode {@link RoadGrade#ORDINARY} renders the ordinary road types,
	 *             {@link RoadGrade#EXPRESS} renders express roads, and null renders both
	 */
	public synchronized void setMode(final RoadGrade mode) {
		this.mode = mode;
	}
	
	
	/**
	 * Replaces the express painters with the contents of the given list; a null or empty list
	 * leaves none, and express groups then draw nothing.
	 */
	public synchronized void setExpressSegments(final List segments) {
		this.expressSegments.clear();
		
		if (segments != null && !segments.isEmpty()) {
			this.expressSegments.addAll(segments);
		}
	}
	
	
	public synchronized void setNormalSegments(final List segments) {
		this.normalSegments.clear();
		
		if (segments != null && !segments.isEmpty()) {
			this.normalSegments.addAll(segments);
		}
	}

}
