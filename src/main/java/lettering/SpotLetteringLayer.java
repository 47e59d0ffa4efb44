/*
 * Draws every registered spot label and spot group in 2D each frame and decides which labels are
 * hidden because of overlap. drawLayer moves the members of groups outside their zoom range into
 * the spot list. drawSpots then lays out each spot, tests its box against a polygon reductor,
 * enables or disables it, marks the enabled ones as occupied, re-sorts for painting and draws.
 * Groups are drawn afterwards, larger ones last. The spots and groups actually drawn are kept for
 * hit testing, the nearby search and the next frame's tie-breaking.
 */
package lettering;

import android.graphics.RectF;

import com.sysazo.components.map3.render.ndk.NTNvPolygonReductor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import app.gl.BlendFactor;
import app.gl.GraphicContext;
import app.input.TouchEvent;
import layer.BaseLayer;
import app.map.render.MapState;
import app.map.render.RenderContext;
import app.traffic.model.MapTypes;

public class SpotLetteringLayer extends BaseLayer implements SpotLettering.HideListener {

    /**
     * Registered spots; drawSpots and drawGroups below are scratch copies that are filled and
     * cleared within each drawLayer.
     */
    private List spots;
    private List visibleSpots;
    private List groups;
    private List visibleGroups;
    private List drawSpots;
    private List drawGroups;
    /**
     * The layer's own reductor is cleared every frame. The annotation reductor is passed in and
     * never cleared here, so in annotation mode spots are tested against space marked elsewhere.
     */
    private final NTNvPolygonReductor reductor;
    private final NTNvPolygonReductor annotationReductor;
    /**
     * Null until setOverlapMode is called; isOverlapping switches on it, which throws on null, so
     * it must be set before any spots are drawn.
     */
    private MapTypes.OverlapDisplay overlapMode;
    /**
     * Paint order, ascending: an off-route spot sorts before an along-route one, then lower
     * priority comes first, then smaller screen y. Spots are drawn in list order, so later ones
     * end up on top. Example: of two DEFAULT spots with priority 2 and 5, the 5 is drawn over the
     * 2. A DEFAULT spot compared with a route spot skips the route rule and is ordered by
     * priority.
     */
    private static final Comparator<SpotLettering> spotComparator = new Comparator<SpotLettering>() {

        @Override
        public int compare(SpotLettering lhs, SpotLettering rhs) {

            // a route spot should never overlap a non-route spot
            if (lhs.getRouteState() == MapTypes.RouteMatchType.OFF_ROUTE && rhs.getRouteState() == MapTypes.RouteMatchType.ALONG_ROUTE) {
                return -1;
            } else if (lhs.getRouteState() == MapTypes.RouteMatchType.ALONG_ROUTE && rhs.getRouteState() == MapTypes.RouteMatchType.OFF_ROUTE) {
                return 1;
            }

            if (lhs.getPriority() < rhs.getPriority()) {
                return -1;
            } else if (lhs.getPriority() > rhs.getPriority()) {
                return 1;
            }

            //topMostは下に表示するので comparatorがこの順番
            if (lhs.getScreenPoint().y < rhs.getScreenPoint().y) {
                return -1;
            } else if (lhs.getScreenPoint().y > rhs.getScreenPoint().y) {
                return 1;
            }

            return 0;

        }

    };
    /**
     * Ascending member count, so the largest group is drawn last and, because hitTest walks
     * backwards, is tested first.
     */
    private static final Comparator<SpotGroup> groupSizeComparator = new Comparator<SpotGroup>() {
        @Override
        public int compare(SpotGroup lhs, SpotGroup rhs) {
            int lhsSize = lhs.getMembers().size();
            int rhsSize = rhs.getMembers().size();

            if (lhsSize < rhsSize) {
                return -1;
            } else if (lhsSize > rhsSize) {
                return 1;
            }

            return 0;
        }
    };

    /**
     * Placement order: along-route before off-route, then higher priority first. At equal
     * priority, a spot drawn last frame comes before one that was not, so it claims space first.
     * The comparator is not static because it reads visibleSpots.
     */
    private final Comparator<SpotLettering> routeComparator = new Comparator<SpotLettering>() {

        @Override
        public int compare(SpotLettering lhs, SpotLettering rhs) {

            // a route spot should never overlap a non-route spot
            if (lhs.getRouteState() == MapTypes.RouteMatchType.ALONG_ROUTE && rhs.getRouteState() == MapTypes.RouteMatchType.OFF_ROUTE) {
                return -1;
            } else if (lhs.getRouteState() == MapTypes.RouteMatchType.OFF_ROUTE && rhs.getRouteState() == MapTypes.RouteMatchType.ALONG_ROUTE) {
                return 1;
            }

            if (lhs.getPriority() == rhs.getPriority()) {
                if (visibleSpots.contains(lhs) && !visibleSpots.contains(rhs)) {
                    return -1;
                } else if (!visibleSpots.contains(lhs) && visibleSpots.contains(rhs)) {
                    return 1;
                }
                return 0;
            } else if (lhs.getPriority() > rhs.getPriority()) {
                return -1;
            } else if (lhs.getPriority() < rhs.getPriority()) {
                return 1;
            }

            return 0;
        }

    };

    public SpotLetteringLayer(RenderContext renderContext, NTNvPolygonReductor annotationReductor) {
        super(renderContext);
        this.annotationReductor = annotationReductor;
        this.reductor = new NTNvPolygonReductor();

        spots = Collections.synchronizedList(new ArrayList());
        drawSpots = Collections.synchronizedList(new ArrayList());
        visibleSpots = Collections.synchronizedList(new ArrayList());
        groups = Collections.synchronizedList(new ArrayList());
        drawGroups = Collections.synchronizedList(new ArrayList());
        visibleGroups = Collections.synchronizedList(new ArrayList());
    }

    private void drawGroups(GraphicContext gl, RenderContext renderContext, List groups) {

        // Holding the visibleGroups lock keeps hitTest from reading the list while it is rebuilt.
        synchronized (visibleGroups) {
            if (groups.isEmpty()) {
                visibleGroups.clear();
                return;
            }

            try {
                // If the sort throws IllegalArgumentException, drawing goes on with whatever order
                // the list has at that point.
                Collections.sort(groups, groupSizeComparator);
            } catch (IllegalArgumentException e) {
            }

            visibleGroups.clear();
            Iterator it = groups.iterator();
            while (it.hasNext()) {
                SpotGroup group = (SpotGroup) it.next();

                group.draw(gl, renderContext);
                visibleGroups.add(group);
            }
        }
    }

    private void drawSpots(GraphicContext gl, RenderContext renderContext, List spots) {
        synchronized (visibleSpots) {
            if (spots.isEmpty()) {
                visibleSpots.clear();
                return;
            }

            // In annotation mode, spots share the annotation reductor. Every other mode uses the
            // layer's own reductor, cleared first so last frame's marks do not count.
            NTNvPolygonReductor activeReductor = overlapMode == MapTypes.OverlapDisplay.OVERLAP_WITH_ANNOTATION ? annotationReductor : reductor;

            if (overlapMode != MapTypes.OverlapDisplay.OVERLAP_WITH_ANNOTATION) {
                activeReductor.clear();
            }

            // In NONE mode the placement sort is skipped, since isOverlapping then reports no
            // overlap for any spot.
            if (overlapMode != MapTypes.OverlapDisplay.NONE) {
                try {
                    Collections.sort(spots, routeComparator);
                } catch (IllegalArgumentException e) {
                }
            }

            visibleSpots.clear();
            // First pass: every spot is laid out and tested before any spot of this frame is
            // marked, so each test sees the reductor as it stood at the start of the pass.
            // layoutBounds also sets the spot's positioned flag, which spares drawIfVisible a
            // second layout.
            final Iterator end = spots.iterator();
            while (end.hasNext()) {
                SpotLettering letteringSpot = (SpotLettering) end.next();
                RectF bounds = letteringSpot.layoutBounds(renderContext.getMapState(), letteringSpot.getModifier());
                if (isOverlapping(activeReductor, bounds)) {
                    letteringSpot.setEnabled(false);
                } else {
                    letteringSpot.setEnabled(true);
                }
            }

            final Iterator start = spots.iterator();
            while (start.hasNext()) {
                SpotLettering letteringSpot = (SpotLettering) start.next();

                if (letteringSpot.isEnabled()) {
                    letteringSpot.markOccupied(activeReductor);
                }
            }

            try {
                // Re-sorted into paint order, which also fixes the order of visibleSpots that
                // hitTest walks.
                Collections.sort(spots, spotComparator);
            } catch (IllegalArgumentException e) {
            }

            Iterator it = spots.iterator();
            while (it.hasNext()) {
                SpotLettering spot = (SpotLettering) it.next();
                if (spot.drawIfVisible(gl, renderContext)) {
                    visibleSpots.add(spot);
                }

            }
        }
    }

    /**
     * NONE never overlaps; both other modes overlap when the reductor reports no free space for
     * the box.
     */
    private boolean isOverlapping(NTNvPolygonReductor reductor, RectF bounds) {
        switch (overlapMode) {
            case NONE:
                return false;
            case OVERLAP_WITH_ANNOTATION:
                return !reductor.isSpace(bounds.left, bounds.top, bounds.right, bounds.bottom);
            case OVERLAP:
                return !reductor.isSpace(bounds.left, bounds.top, bounds.right, bounds.bottom);
        }
        return false;
    }

    @Override
    public void onRender(GraphicContext graphicctx) {
    }

    /**
     * Switches to an orthographic projection and source-alpha blending for the labels, then puts
     * back the perspective projection and a ONE-based blend at the end.
     */
    @Override
    protected synchronized void drawLayer(GraphicContext gl, RenderContext renderContext) {
        MapState mapState = renderContext.getMapState();

        mapState.setProjectionOrtho2D();
        gl.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);

        drawSpots.addAll(spots);
        drawGroups.addAll(groups);

        // Example: a group of three whose range excludes the current tile zoom is dropped from
        // drawGroups, and its three members are drawn as single spots.
        Iterator itr = groups.iterator();
        while (itr.hasNext()) {
            SpotGroup group = (SpotGroup) itr.next();

            if (!group.isInZoomRange(mapState.getTileZoomLevel())) {
                drawSpots.addAll(group.getMembers());
                drawGroups.remove(group);
            }
        }

        drawSpots(gl, renderContext, drawSpots);
        drawGroups(gl, renderContext, drawGroups);

        drawSpots.clear();
        drawGroups.clear();
        gl.setBlendFunc(BlendFactor.ONE, BlendFactor.ONE_MINUS_SRC_ALPHA);
        mapState.setProjectionPerspective();
    }

    @Override
    protected boolean hitTest(TouchEvent event) {
        // Groups are tested before spots, each list from its last-drawn, topmost entry backwards;
        // the first hit ends the search.
        synchronized (visibleGroups) {
            ListIterator it = visibleGroups.listIterator(visibleGroups.size());
            while (it.hasPrevious()) {
                SpotGroup group = (SpotGroup) it.previous();
                if (group.hitTest(event)) {
                    return true;
                }
            }
        }

        synchronized (visibleSpots) {
            ListIterator it = visibleSpots.listIterator(visibleSpots.size());
            while (it.hasPrevious()) {
                SpotLettering spot = (SpotLettering) it.previous();
                if (spot.isHit(event)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onUnload() {
    }

    public synchronized void addGroups(List groupCollection) {
        groups.addAll(groupCollection);
    }

    public synchronized void removeGroups(List groupCollection) {
        groups.removeAll(groupCollection);
    }

    /**
     * New spots start disabled, and with opacity still 0 they stay undrawn until a frame enables
     * them. The hide listener lets fading request more frames.
     */
    public synchronized void addSpots(List collection) {
        spots.addAll(collection);
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            SpotLettering spot = (SpotLettering) it.next();
            spot.setHideListener(this);
            spot.setEnabled(false);
        }
    }

    /**
     * Detaches the hide listener; the spots' style textures are not released here.
     */
    public synchronized void removeSpots(List collection) {
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            SpotLettering spot = (SpotLettering) it.next();
            spot.setHideListener(null);
        }
        spots.removeAll(collection);
    }

    /**
     * Only spots drawn in the last frame are searched. Distance is compared squared: for distance
     * 10 the limit is 100, so a spot whose squared distance is 99 is returned and one at exactly
     * 100 is not.
     */
    public List findSpotsNear(float x, float y, float distance) {
        List data = new ArrayList();
        float dist = distance * distance;
        synchronized (visibleSpots) {
            Iterator it = visibleSpots.iterator();
            while (it.hasNext()) {
                SpotLettering spot = (SpotLettering) it.next();

                if (spot.getScreenPoint().distanceSquared(x, y) < dist) {
                    data.add(spot.getSpot());
                }
            }
        }
        return data;
    }

    @Override
    public void onDestroy() {
        // Only the layer's own reductor is destroyed; the annotation reductor passed in is left
        // alone.
        reductor.destroy();
    }

    @Override
    public void onLabelHidden() {
        requestRender();
    }

    public void setOverlapMode(MapTypes.OverlapDisplay overlap) {
        this.overlapMode = overlap;
    }
}
