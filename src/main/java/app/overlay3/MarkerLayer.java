/*
 * Map layer that holds overlays, projects the visible ones each frame, resolves screen overlap,
 * and then draws and hit-tests them. onDraw finishes off removed overlays, widens the culling
 * camera, and calls drawMarkers. drawMarkers positions each overlay, sorts by zOrderComparator for
 * overlap placement, then re-sorts by screenOrderComparator for painting. hitTest walks
 * visibleMarkers from the end, so the overlays painted last are tested first. addMarker gives each
 * overlay a MapHost backed by the projection and the RectCollider, and the selected
 * FloorLayerOverlay goes through the same add and remove methods.
 */
package app.overlay3;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.NTNvCamera;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import animation.Animation;
import app.gl.BlendFactor;
import app.gl.GraphicContext;
import app.input.TouchEvent;
import layer.BaseLayer;
import app.map.render.MapState;
import app.map.render.RenderContext;
import control.CameraAdapter;
import control.LayerManager;
import app.screen.Point2;
import app.traffic.model.MapTypes;

public class MarkerLayer extends BaseLayer {

	/**
	 * Priority order for overlap placement: dragging first, then higher z-order, then the current
	 * floor, then lower touch-mode value, then non-animating. Earlier entries claim screen space
	 * in the collider before later ones.
	 */
	private final Comparator zOrderComparator = new Comparator() {
		public int compareMarkers(BaseOverlay lhs, BaseOverlay rhs) {
			if (lhs.isDragging()) {
				return -1;
			}

			if (rhs.isDragging()) {
				return 1;
			}

			if (lhs.getZOrder() > rhs.getZOrder()) {
				return -1;
			}

			if (lhs.getZOrder() < rhs.getZOrder()) {
				return 1;
			}

			if ((lhs.isSameFloor(floor)) && (!rhs.isSameFloor(floor))) {
				return -1;
			}

			if ((!lhs.isSameFloor(floor)) && (rhs.isSameFloor(floor))) {
				return 1;
			}

			if (lhs.getTouchMode() != rhs.getTouchMode()) {
				return lhs.getTouchMode().value - rhs.getTouchMode().value;
			}

			if ((!lhs.isAnimating()) && (rhs.isAnimating())) {
				return -1;
			}

			if ((lhs.isAnimating()) && (!rhs.isAnimating())) {
				return 1;
			}
			return 0;
		}

		@Override
		public int compare(Object lhs, Object rhs) {
			return compareMarkers((BaseOverlay) lhs, (BaseOverlay) rhs);
		}
	};

	/**
	 * Paint order, broadly the reverse of zOrderComparator: dragging overlays, higher z-order and
	 * current-floor overlays sort last, so they are drawn on top. Remaining ties are decided by y
	 * position, with smaller y drawn first.
	 */
	private final Comparator screenOrderComparator = new Comparator() {
		// Flipped overlays store ground coordinates as their world position, so tileCamera
		// converts them to client coordinates before they are compared with unflipped ones.
		private Point2 screenPosition(BaseOverlay overlay) {
			if ((overlay.isFlipped())) {
				PointF point = tileCamera
						.groundToClient(overlay.getWorldPosition());
				return new Point2(point.x, point.y);
			}
			return overlay.getWorldPosition();
		}

		public int compareMarkers(BaseOverlay lhs, BaseOverlay rhs) {
			if (lhs.isDragging()) {
				return 1;
			}

			if (rhs.isDragging()) {
				return -1;
			}

			if (lhs.getZOrder() > rhs.getZOrder()) {
				return 1;
			}

			if (lhs.getZOrder() < rhs.getZOrder()) {
				return -1;
			}

			if ((lhs.isSameFloor(floor)) && (!rhs.isSameFloor(floor))) {
				return 1;
			}

			if ((!lhs.isSameFloor(floor)) && (rhs.isSameFloor(floor))) {
				return -1;
			}

			float yl, yr;

			// When both have the same flip state, their stored positions share one coordinate
			// space and are compared directly.
			if (lhs.isFlipped() == rhs.isFlipped()) {
				yl = lhs.getWorldPosition().y;
				yr = rhs.getWorldPosition().y;
			} else {
				yl = screenPosition(lhs).y;
				yr = screenPosition(rhs).y;
			}

			if (yl > yr) {
				return 1;
			}
			if (yl == yr) {
				return 0;
			}
			return -1;
		}

		@Override
		public int compare(Object lhs, Object rhs) {
			return compareMarkers((BaseOverlay) lhs, (BaseOverlay) rhs);
		}
	};

	/**
	 * Used whenever the render context supplies no floor.
	 */
	private static final NTFloorData DEFAULT_FLOOR = new NTFloorData();

	private List markers;
	private List removedMarkers;
	private List visibleMarkers;
	/**
	 * Holds the screen rectangles claimed this frame; it is cleared at the start of each onDraw,
	 * and MapHost.shouldSkip reports overlays it did not place.
	 */
	private com.sysazo.components.map3.util.RectCollider rectCollider;

	private Context context;
	private NTFloorData floor;

	private final CameraAdapter projection;
	private final LayerManager tileProjection;

	/**
	 * Culling camera with the widened client area, used for convertNearLocation and
	 * isLocationInView.
	 */
	private NTNvCamera camera;
	/**
	 * Copy of the render camera taken each frame, used by screenPosition during the paint sort.
	 */
	private NTNvCamera tileCamera;

	/**
	 * OVERLAP overlays try once to claim their bounds. A colliding FLEXIBLE_OVERLAP overlay is
	 * tried at each RelativePosition except OVER, with its screen position and bounds recomputed
	 * each time, and stops at the first one that fits. If none fits, the last position tried stays
	 * applied. Other touch modes are not registered in the collider.
	 */
	private void resolveOverlap(GraphicContext graphicContext,
			MapState mapState, BaseOverlay overlay) {
		RectF bounds = overlay.getBounds();
		switch (overlay.getTouchMode()) {
		case OVERLAP:
			this.rectCollider.take(bounds, overlay);
			break;
		case FLEXIBLE_OVERLAP:
			if (!this.rectCollider.take(bounds, overlay)) {
				// Try each placement except OVER until one fits.
				MapTypes.RelativePosition[] values = MapTypes.RelativePosition
						.values();
				for (MapTypes.RelativePosition position : values) {
					if (position != MapTypes.RelativePosition.OVER) {
						overlay.setEventListener(position);
						overlay.updateScreenPosition(graphicContext, mapState,
								overlay.isFlipped());
						bounds = overlay.getBounds();
						if (this.rectCollider.take(bounds, overlay)) {
							return;
						}
					}
				}
			}

		}
	}

	private void drawMarkers(GraphicContext graphicContext,
			RenderContext renderContext) {
		NTNvCamera tempCamera = renderContext.getMapState();
		// Snapshots this frame's camera so screenPosition uses the same view that positioned the
		// overlays.
		this.tileCamera.set(tempCamera);
		float zoom = tempCamera.getTileZoomLevel();
		this.floor = renderContext.getFloor();
		if (this.floor == null) {
			this.floor = DEFAULT_FLOOR;
		}
		this.visibleMarkers.clear();

		Point2 point = new Point2();
		for (Object o : markers) {
			BaseOverlay overlay = (BaseOverlay) o;
			overlay.onPrepare(renderContext);

			NTGeoLocation l = new NTGeoLocation(overlay.getLatitudeMillis(),
					overlay.getLongitudeMillis());
			l = this.camera.convertNearLocation(l);

			int latitude = l.getLatitudeMillSec();
			int longitude = l.getLongitudeMillSec();
			// Overlays whose converted latitude or longitude equals Integer.MIN_VALUE are skipped
			// and stay out of visibleMarkers this frame.
			if (latitude == -2147483648 || longitude == -2147483648) {
				continue;
			}

			// Dragging overlays are always kept, skip the view, zoom and floor checks, and their
			// world position is not rewritten here.
			if (overlay.isDragging()) {
				this.visibleMarkers.add(overlay);
			} else if ((this.camera.isLocationInView(l))
					&& (overlay.isWithinZoomRange(zoom))) {

				// An overlay on another floor is still shown unless its visibility is INVISIBLE.
				if ((overlay.isSameFloor(renderContext.getFloor()))
						|| (overlay.getVisibility() != MapTypes.Visibility.INVISIBLE)) {

					// Flipped overlays get ground coordinates and the others get client
					// coordinates; screenOrderComparator relies on this split.
					if ((overlay.isFlipped())) {
						point.set(tempCamera.worldToGround(latitude, longitude));
					} else {
						tempCamera.worldToClient(latitude, longitude, point);
					}
					overlay.setWorldPosition(point);

					this.visibleMarkers.add(overlay);
				}
			}
		}
		// If the sort throws IllegalArgumentException, the exception is swallowed; List.sort
		// writes back only after a successful sort, so the list keeps its earlier order.
		try {
			Collections.sort(this.visibleMarkers, this.zOrderComparator);
		} catch (IllegalArgumentException e) {
		}

		// update runs for every visible overlay, but only enabled ones compete for screen space.
		for (Object o : this.visibleMarkers) {
			BaseOverlay overlay = (BaseOverlay) o;
			overlay.update(graphicContext, renderContext);
			if (!(overlay.isEnabled())) {
				continue;
			}
			resolveOverlap(graphicContext, renderContext.getMapState(), overlay);
		}
		try {
			Collections.sort(this.visibleMarkers, this.screenOrderComparator);
		} catch (IllegalArgumentException e) {
		}
		// Overlays are drawn with SRC_ALPHA, ONE_MINUS_SRC_ALPHA blending, and the blend function
		// is set back to ONE, ONE_MINUS_SRC_ALPHA afterwards.
		graphicContext.setBlendFunc(BlendFactor.SRC_ALPHA,
				BlendFactor.ONE_MINUS_SRC_ALPHA);
		for (Object o : this.visibleMarkers) {
			BaseOverlay overlay = (BaseOverlay) o;
			overlay.draw(graphicContext, renderContext);
		}
		graphicContext.setBlendFunc(BlendFactor.ONE,
				BlendFactor.ONE_MINUS_SRC_ALPHA);
	}

	@Override
	protected synchronized void onDraw(GraphicContext graphicContext,
			RenderContext renderContext) {
		MapState mapState = renderContext.getMapState();
		this.rectCollider.clear();
		// Overlays removed since the last frame get prepare(graphicContext) here, with a graphics
		// context in hand, before the queue is emptied.
		for (Object o : this.removedMarkers) {
			BaseOverlay overlay = (BaseOverlay) o;
			overlay.prepare(graphicContext);
		}
		this.removedMarkers.clear();

		// With no markers, clearing visibleMarkers makes hitTest find nothing; this return comes
		// before the projection switch, so the projection is left untouched.
		if (this.markers.isEmpty()) {
			this.visibleMarkers.clear();
			return;
		}

		mapState.setProjectionOrtho2D();

		float clientWidth = mapState.getClientWidth();
		float clientHeight = mapState.getClientHeight();

		this.camera.set(mapState);
		// The culling camera gets 1.2 times the real client area. For example, 1080 by 1920
		// becomes 1296 by 2304.
		this.camera.setClientSize(clientWidth * 1.2F, clientHeight * 1.2F);

		drawMarkers(graphicContext, renderContext);

		// Restores the perspective projection that the ortho switch above replaced.
		mapState.setProjectionPerspective();
	}

	public MarkerLayer(Context context, RenderContext renderContext) {
		super(renderContext);
		this.context = context;
		this.projection = renderContext.getProjection();
		this.tileProjection = renderContext.getLayerManager();
		this.camera = new NTNvCamera();
		this.tileCamera = new NTNvCamera();
		this.floor = DEFAULT_FLOOR;
		this.markers = Collections.synchronizedList(new LinkedList());
		this.removedMarkers = Collections
				.synchronizedList(new LinkedList<BaseOverlay>());
		this.visibleMarkers = new LinkedList();
		this.rectCollider = new com.sysazo.components.map3.util.RectCollider(256);
	}

	@Override
	public void onPreDraw(GraphicContext graphicContext) {
	}

	/**
	 * The touch point is converted to a ground point, and each overlay receives both the raw event
	 * and the ground event. The first overlay that reports a hit, or says it can handle the event,
	 * ends the search with true.
	 */
	@Override
	protected synchronized boolean hitTest(TouchEvent e) {
		PointF local = this.projection.toGroundPoint(e.getPoint());
		TouchEvent subEvent = new TouchEvent(new Point2(local.x, local.y),
				e.getAction());

		ListIterator listIterator = this.visibleMarkers.listIterator(this.visibleMarkers
				.size());
		while (listIterator.hasPrevious()) {
			BaseOverlay overlay = (BaseOverlay) listIterator.previous();
			if (overlay.checkHit(e, subEvent)) {
				return true;
			}
			if (overlay.canHandle(e)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Null is ignored. There is no duplicate check, so adding the same overlay twice lists it
	 * twice. The host delegates coordinate conversion, zoom limits and animation to the
	 * projection.
	 */
	public synchronized void addMarker(BaseOverlay overlay) {
		if (overlay == null) {
			return;
		}
		overlay.setHost(new BaseOverlay.MapHost() {
			@Override
			public boolean isHit(float x, float y) {
				return projection.isPointHit(x, y);
			}

			@Override
			public void startAnimation(Animation animator) {
				projection.startAnimation(animator);
			}

			@Override
			public boolean shouldSkip(BaseOverlay overlay) {
				// True when the collider did not place this overlay in the current frame.
				return !(rectCollider.isPlaced(overlay));
			}

			@Override
			public PointF toScreenPoint(NTGeoLocation l) {
				return projection.toScreenPoint(l);
			}

			@Override
			public float getMaxZoomLevel() {
				return projection.getMaxZoom();
			}

			@Override
			public float getMinZoomLevel() {
				return projection.getMinZoom();
			}

			@Override
			public NTGeoLocation toGeoLocation(PointF p) {
				return projection.toGeoLocation(p);
			}

			@Override
			public void onChangeStatus() {
				MarkerLayer.this.requestRedraw();
			}
		});
		this.markers.add(overlay);

		super.requestRedraw();
	}

	@Override
	public void onDestroy() {
		this.camera.destroy();
		this.tileCamera.destroy();
	}

	@Override
	public synchronized void onUnload() {
		for (Object o : this.markers) {
			BaseOverlay overlay = (BaseOverlay) o;
			overlay.reset();
		}

		for (Object o : this.removedMarkers) {
			BaseOverlay overlay = (BaseOverlay) o;
			overlay.reset();
		}
	}

	private FloorLayerOverlay selectedMarker;

	public FloorLayerOverlay getSelected() {
		return this.selectedMarker;
	}

	public NTGeoLocation getSelectedLocation() {
		BaseOverlay overlay = this.selectedMarker;
		if (overlay == null) {
			return null;
		}
		return overlay.getLocation();
	}

	/**
	 * Overlays not in the list are ignored. A removed overlay is detached from its host and
	 * queued, so the next onDraw calls prepare on it and onUnload still resets it.
	 */
	public synchronized void removeMarker(BaseOverlay overlay) {
		if (!(this.markers.remove(overlay))) {
			return;
		}
		overlay.setHost(null);
		this.removedMarkers.add(overlay);
		requestRedraw();
	}

	/**
	 * Replaces the previous selection: the old overlay is removed and the new one added, while
	 * null only clears the selection.
	 */
	public void setSelected(FloorLayerOverlay position) {
		if (this.selectedMarker != null) {
			removeMarker(this.selectedMarker);
		}
		this.selectedMarker = position;
		if (position == null) {
			return;
		}
		addMarker(position);
	}

	public void setSelectedRotation(float degrees) {
		BaseOverlay overlay = this.selectedMarker;
		if (overlay != null) {
			overlay.setRotationOffset(degrees);
		}
	}

	public void moveSelectedTo(NTGeoLocation l) {
		MarkerOverlay overlay = this.selectedMarker;
		if (overlay != null) {
			overlay.moveTo(l);
		}
	}
}
