/*
 * Draws bus routes on the map and selects the route nearest a tap. On each draw it copies the
 * projection camera into its own camera and sorts the routes by priority, then course id. It draws
 * those whose line info is visible and whose course type is enabled, and records them in
 * visibleRoutes. A touch-up outside the sky area becomes a geographic location and is hit-tested
 * only against visibleRoutes from the last draw. Drawing, touch handling and the mutators are
 * synchronized on the layer.
 */
package map.busroute;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.busroute.NTBusRouteLineInfo;
import com.sysazo.components.map3.render.manager.busroute.tool.NTBusRoutePainterHelper;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvLocationSegment;
import com.sysazo.components.map3.util.MapScaleUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import app.gl.GraphicContext;
import app.input.TouchEvent;
import layer.BaseLayer;
import app.map.render.RenderContext;
import app.stroke.StrokeStyle;
import app.traffic.model.MapTypes;

public class BusRouteLayer extends BaseLayer {
    /**
     * Example: priorities 1 and 3 give -2, so the priority-1 route sorts first. Equal priorities
     * fall back to course id, which keeps the order fixed from frame to frame.
     */
    private final Comparator priorityComparator = new Comparator() {
        public int compareRoutes(BusRouteItem first, BusRouteItem second) {
            int priorityDelta = first.getLineInfo().getPriority() - second.getLineInfo().getPriority();
            return priorityDelta != 0
                    ? priorityDelta
                    : first.getRouteData().getCourseId().compareTo(second.getRouteData().getCourseId());
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareRoutes((BusRouteItem) o1, (BusRouteItem) o2);
        }
    };
    private Context context;
    /**
     * All routes held by the layer. It is sorted in place on every draw.
     */
    private final List routes;
    private int iconSize;
    private NTBusRoutePainterHelper painterHelper;
    private NTNvCamera camera;
    /**
     * Holds BusType values from setVisibleCourseTypes. While empty, no route is drawn or
     * selectable.
     */
    private Set visibleCourseTypes;
    /**
     * Routes drawn in the last frame. Rebuilt on every draw and read only by touch selection.
     */
    private final List visibleRoutes;

    public BusRouteLayer(Context context, RenderContext renderContext) {
        super(renderContext);
        this.context = context;
        // Example: 28 density-independent pixels is 84 px at density 3.0. This size sets the hit
        // square in toHitRect.
        this.iconSize = (int) (context.getResources().getDisplayMetrics().density * 28);
        this.camera = new NTNvCamera();
        this.routes = Collections.synchronizedList(new LinkedList());
        this.visibleRoutes = Collections.synchronizedList(new LinkedList());
        this.visibleCourseTypes = new HashSet();
        this.painterHelper = new NTBusRoutePainterHelper(this.context);
    }

    /**
     * Builds a square of iconSize, scaled by MapScaleUtils.getDegreesPerPixel, around the location in ground coordinates.
     * min/max keep the rectangle well-ordered however the projection maps the corners.
     */
    private RectF toHitRect(NTGeoLocation location) {
        // Example: iconSize 84 with 0.0001 degrees per pixel gives a half-size of 0.0042 degrees
        // in latitude and longitude.
        double hitZoom = MapScaleUtils.getDegreesPerPixel(location, this.camera.getTileZoomLevel(), this.camera.getTileSize());
        double hitRadius = (double) this.iconSize * hitZoom / 2.0D;
        NTGeoLocation south = new NTGeoLocation(location.getLatitude() - hitRadius, location.getLongitude() - hitRadius);
        NTGeoLocation north = new NTGeoLocation(location.getLatitude() + hitRadius, location.getLongitude() + hitRadius);
        PointF southPoint = this.camera.worldToGround(south);
        PointF northPoint = this.camera.worldToGround(north);
        return new RectF(
                Math.min(southPoint.x, northPoint.x),
                Math.min(southPoint.y, northPoint.y),
                Math.max(southPoint.x, northPoint.x),
                Math.max(southPoint.y, northPoint.y));
    }

    private void drawRoutes(GraphicContext graphicContext, RenderContext renderContext) {
        // Copied before the early returns, so touch conversion uses the current camera even when
        // nothing is drawn.
        this.camera.set(renderContext.getProjectionCamera());
        // Cleared first so that a frame that draws nothing also leaves nothing selectable.
        this.visibleRoutes.clear();
        if (this.routes.isEmpty()) {
            return;
        } else if (this.visibleCourseTypes.isEmpty()) {
            return;
        }
        try {
            // Collections.sort throws IllegalArgumentException when it detects an inconsistent
            // comparator. The frame then draws in the list's existing order.
            Collections.sort(this.routes, this.priorityComparator);
        } catch (IllegalArgumentException ignored) {
        }
        // The nested loops walk the sorted list once, skipping routes that fail either filter.
        // They return when the iterator runs out.
        Iterator iterator = this.routes.iterator();

        while (true) {
            while (true) {
                BusRouteItem route;
                // skip hidden routes and routes of course types that are not shown
                do {
                    do {
                        if (!iterator.hasNext()) {
                            return;
                        }
                        route = (BusRouteItem) iterator.next();
                    } while (!route.getLineInfo().isVisible());
                } while (!this.visibleCourseTypes.contains(route.getRouteData().getCourseType()));

                NTBusRouteLineInfo lineInfo = route.getLineInfo();
                StrokeStyle strokeStyle = lineInfo.getStrokeColorStyle();
                // The helper hands out painters by stroke style between the preDraw and postDraw
                // calls in draw.
                INTNvGLStrokePainter painter = this.painterHelper.pullPainter(strokeStyle);
                // Added before drawing, so every route drawn in this frame can be selected by the
                // next touch.
                this.visibleRoutes.add(route);
                route.draw(graphicContext, renderContext.getProjectionCamera(), painter);
            }
        }
    }

    /**
     * Returns true only when some visible, hittable route's hit point falls in the hit rectangle.
     * In that case only the nearest such route has select called.
     */
    private boolean selectNearestRoute(NTGeoLocation geoLocation) {
        BusRouteItem nearest = null;
        float nearestDistance = Float.MAX_VALUE;
        PointF hitPoint = new PointF();
        RectF hitRect = this.toHitRect(geoLocation);
        // The touch point is taken in ground coordinates, the same space as the hit rectangle and
        // hitPoint, so distances are comparable.
        PointF touchPoint = this.camera.worldToGround(geoLocation.getLatitudeMillSec(), geoLocation.getLongitudeMillSec());
        // With nothing drawn in the last frame, a tap selects nothing.
        if (this.visibleRoutes.isEmpty()) {
            return false;
        } else {
            Iterator iterator = this.visibleRoutes.iterator();

            while (true) {
                float distance;
                BusRouteItem route;
                do {
                    if (!iterator.hasNext()) {
                        boolean selected;
                        if (nearest == null) {
                            selected = false;
                        } else {
                            nearest.select();
                            selected = true;
                        }

                        return selected;
                    }

                    route = (BusRouteItem) iterator.next();
                } while (route == null);

                if (route.isHittable()) {
                    // Margin 0 leaves the hit area to the rectangle alone. Each successful test
                    // overwrites hitPoint, so it is read right after the call.
                    NTNvLocationSegment segment = route.hitTest(this.camera, hitRect, 0.0F, hitPoint);
                    if (segment != null) {
                        // squared distance between the touch point and the hit point on the route
                        float dx = touchPoint.x - hitPoint.x;
                        float dy = touchPoint.y - hitPoint.y;
                        // Squared distance is enough for ranking. Example: touch (10,10) and hit
                        // (13,14) give 9 + 16 = 25.
                        distance = dx * dx + dy * dy;
                        // Strict comparison, so on a tie the route met first, the one sorted
                        // earlier, wins.
                        if (distance < nearestDistance) {
                            nearest = route;
                            nearestDistance = distance;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void drawBackground(GraphicContext graphicContext) {}

    @Override
    protected synchronized void draw(GraphicContext graphicContext, RenderContext renderContext) {
        // preDraw and postDraw bracket the route pass so the painters pulled during it are
        // prepared and then finished with the graphic context.
        this.painterHelper.preDraw();
        this.drawRoutes(graphicContext, renderContext);
        this.painterHelper.postDraw(graphicContext);
    }

    @Override
    protected synchronized boolean handleTouch(TouchEvent touchEvent) {
        // Only a finger lift can select, and taps inside the camera's sky rectangle are ignored.
        if (touchEvent.getAction() != TouchEvent.TouchAction.TOUCH_UP)
            return false;
        if (this.camera.getSkyRect().contains(touchEvent.getPoint().x, touchEvent.getPoint().y))
            return false;
        // Uses the camera copied at the last draw, so the conversion matches what is on screen.
        return selectNearestRoute(camera.clientToWorld(touchEvent.getPoint().x, touchEvent.getPoint().y));
    }

    /**
     * Routes appear from the next draw on. Duplicates are kept, since routes is a list.
     */
    public synchronized void addRoutes(List routes) {
        this.routes.addAll(routes);
    }

    public synchronized void removeRoutes(List routes) {
        // removeAll drops every element equal to one in the argument.
        this.routes.removeAll(routes);
    }

    public synchronized void setVisibleCourseTypes(Set courseTypes) {
        // Cleared first, so a null or empty argument hides all routes on the next draw.
        this.visibleCourseTypes.clear();
        if (courseTypes == null) {
            return;
        } else if (courseTypes.isEmpty()) {
            return;
        }
        Iterator iterator = courseTypes.iterator();
        while (iterator.hasNext()) {
            MapTypes.BusType busType = (MapTypes.BusType) iterator.next();
            // Stores the BusType's value, which drawRoutes compares with each route's course type.
            this.visibleCourseTypes.add(busType.value);
        }

    }

    @Override
    public void onDestroy() {
        // Releases the painters and the native camera.
        this.painterHelper.dispose(null);
        this.camera.destroy();
    }

    @Override
    public void onUnload() {
        // Unloading only releases painter state. The camera and routes stay for later use.
        this.painterHelper.onUnload();
    }
}
