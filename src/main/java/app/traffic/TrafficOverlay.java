/*
 * Draws traffic congestion lines from registered segment indexes as a map layer and turns taps on
 * them into segment click callbacks. Primary and secondary SegmentIndex sets supply the groups.
 * For each road class, drawRoadType gathers groups by jam level, draws secondary groups with the
 * override painters and primary groups with the traffic painters at a zoom-interpolated width, and
 * records the primary groups it drew in pendingSegments. onRender clears those records and redraws
 * the classes chosen by the display mode. onTouchEvent then hit tests only the recorded groups,
 * using a camera copied during the last render. Synchronized methods share this state between the
 * render and touch paths.
 */
package app.traffic;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.gl.GraphicContext;
import app.input.TouchEvent;
import layer.BaseLayer;
import app.traffic.model.MapTypes;
import app.map.render.RenderContext;

public class TrafficOverlay extends BaseLayer {

    private Context context;

    /**
     * Painter lists keyed by TrafficLevel for primary groups on non-express classes; a level whose
     * list was null or empty has no entry.
     */
    private Map normalTraffic;

    private Map expressTraffic;

    /**
     * Painter lists for secondary groups on non-express classes, keyed the same way.
     */
    private Map normalOverrides;

    private Map expressOverrides;

    /**
     * Road classes drawRoadType will draw; it starts empty, so nothing is drawn until
     * setVisibleTypes is called.
     */
    private List visibleTypes;

    /**
     * The base is the width at a whole zoom level; the scale is multiplied by the fractional part
     * of the zoom and added to it.
     */
    private float strokeBaseNormal;

    private float strokeScaleNormal;

    private float strokeBaseExpress;

    private float strokeScaleExpress;

    /**
     * Sets, so registering the same index twice keeps a single entry.
     */
    private final Set primaryData;

    private final Set secondaryData;

    /**
     * A LinkedHashMap, so tap handling visits classes in insertion order: EXPRESS, NATIONAL,
     * MAJOR_LOCAL, PREFECTURE, MINOR.
     */
    private final Map pendingSegments;

    /**
     * Scratch lists that drawRoadType fills for one road class and empties before it returns.
     */
    private List primarySuperCongestion;
    private List primaryCongestion;
    private List primaryJam;
    private List secondarySuperCongestion;
    private List secondaryCongestion;
    private List secondaryJam;

    /**
     * Null draws both ordinary and express classes.
     */
    private MapTypes.RoadGrade displayMode;

    private int iconSize;
    /**
     * Copied from the render context every frame, so touch handling projects taps through the view
     * that was last drawn.
     */
    private NTNvCamera camera;

    public TrafficOverlay(Context context, RenderContext renderContext) {
        super(renderContext);
        this.context = context;
        normalTraffic = new HashMap();
        expressTraffic = new HashMap();
        normalOverrides = new HashMap();
        expressOverrides = new HashMap();
        visibleTypes = new ArrayList();
        primaryData = new HashSet();
        secondaryData = new HashSet();
        pendingSegments = new LinkedHashMap();
        pendingSegments.put(MapTypes.RoadClass.EXPRESS, new ArrayList());
        pendingSegments.put(MapTypes.RoadClass.NATIONAL, new ArrayList());
        pendingSegments.put(MapTypes.RoadClass.MAJOR_LOCAL, new ArrayList());
        pendingSegments.put(MapTypes.RoadClass.PREFECTURE, new ArrayList());
        pendingSegments.put(MapTypes.RoadClass.MINOR, new ArrayList());
        primarySuperCongestion = new ArrayList();
        primaryCongestion = new ArrayList();
        primaryJam = new ArrayList();
        secondarySuperCongestion = new ArrayList();
        secondaryCongestion = new ArrayList();
        secondaryJam = new ArrayList();
        // The tap target side is 28 density-independent pixels, e.g. 84 on a density 3.0 screen.
        iconSize = (int) (28.0f * context.getResources().getDisplayMetrics().density);
        camera = new NTNvCamera();
    }

    /**
     * Converts iconSize pixels to degrees at the tap location and current zoom, then projects the
     * two corners of a square centred on the tap. Taking the min and max of the corners keeps the
     * rectangle ordered whichever way the ground axes run.
     */
    private RectF toScreenRect(NTGeoLocation location) {
        double size = iconSize * com.sysazo.components.map3.util.MapScaleUtils.getDegreesPerPixel(location, camera.getTileZoomLevel(), camera.getTileSize());
        double half = size / 2;
        PointF lt = camera.worldToGround(new NTGeoLocation(location.getLatitude() - half, location.getLongitude() - half));
        PointF rb = camera.worldToGround(new NTGeoLocation(location.getLatitude() + half, location.getLongitude() + half));
        return new RectF(Math.min(lt.x, rb.x), Math.min(lt.y, rb.y), Math.max(lt.x, rb.x), Math.max(lt.y, rb.y));
    }

    /**
     * Returns true only when there is at least one painter and at least one group. Painters are
     * applied in list order, each over every group.
     */
    private boolean drawSegments(GraphicContext ctx, NTNvProjectionCamera camera, List segments, List painters, float width) {
        if (painters == null || painters.isEmpty())
            return false;
        if (segments.isEmpty())
            return false;
        for (INTNvGLStrokePainter paint : (List<INTNvGLStrokePainter>) painters)
            for (SegmentGroup group : (List<SegmentGroup>) segments)
                if (group != null)
                    group.render(ctx, camera, paint, width);

        return true;
    }

    // Picks the segment nearest to the tap, stopping at the first road class that has any hit.
    private boolean handleTapAt(NTGeoLocation location) {
        CongestionSegment segment = null, hit;
        float delta = Float.MAX_VALUE;
        PointF relCoords = new PointF(), screen = null;
        RectF rect = toScreenRect(location);
        PointF center = camera.worldToGround(location.getLatitudeMillSec(), location.getLongitudeMillSec());
        // This is the fractional part of the zoom, e.g. 14.4 gives 0.4. drawRoadType uses the same
        // interpolation, so the hit width matches the drawn width.
        float interpolateLevel = camera.getTileZoomLevel() - (int) camera.getTileZoomLevel();
        float fineTune = 0.0f, delta_x, delta_y, dist;

        // Express is tried first, so an express hit wins over a closer hit on a lower class.
        for (Map.Entry iterator : (Set<Map.Entry>) pendingSegments.entrySet()) {
            if ((MapTypes.RoadClass) iterator.getKey() == MapTypes.RoadClass.EXPRESS)
                fineTune = strokeBaseExpress + (strokeScaleExpress * interpolateLevel);
            else
                fineTune = strokeBaseNormal + (strokeScaleNormal * interpolateLevel);

            for (SegmentGroup group : (List<SegmentGroup>) iterator.getValue()) {
                // Disabled groups are skipped here even though render still draws them.
                if (!group.isEnabled())
                    continue;

                hit = group.hitTest(camera, rect, fineTune, relCoords);

                if (hit == null)
                    continue;

                delta_x = center.x - relCoords.x;
                delta_y = center.y - relCoords.y;
                // The squared distance is enough for comparing nearness, so no square root is
                // taken.
                dist = delta_x * delta_x + delta_y * delta_y;

                if (dist < delta) {
                    delta = dist;
                    screen = new PointF(relCoords.x, relCoords.y);
                    segment = hit;
                }
            }

            // The search stops at the first class that produced a hit.
            if (segment != null)
                break;
        }

        if (segment == null)
            return false;

        // The hit point is truncated to whole ground coordinates and converted back to a world
        // location for the listener.
        if (screen != null)
            segment.onClickCongestionSegment(camera.groundToWorld((int) screen.x, (int) screen.y));

        return true;
    }

    private void updateCamera(RenderContext renderContext) {
        camera.set(renderContext.getCamera());
    }

    @Override
    public void onPrepare(final GraphicContext graphicContext) {

    }

    @Override
    public void onUnload() {

    }

    @Override
    protected synchronized void onRender(final GraphicContext graphicContext, RenderContext renderContext) {
        // The camera is copied before drawing, so later taps hit test against this frame's view.
        updateCamera(renderContext);

        // Clearing first leaves only the groups drawn in this pass tappable.
        for (Map.Entry iterator : (Set<Map.Entry>) pendingSegments.entrySet())
            ((List) iterator.getValue()).clear();

        NTNvProjectionCamera projectionCamera = renderContext.getCamera();
        projectionCamera.setProjectionPerspective();

        // Express lines are drawn after every ordinary class.
        if (displayMode == null || displayMode == MapTypes.RoadGrade.ORDINARY) {
            drawRoadType(graphicContext, projectionCamera, MapTypes.RoadClass.MINOR);
            drawRoadType(graphicContext, projectionCamera, MapTypes.RoadClass.PREFECTURE);
            drawRoadType(graphicContext, projectionCamera, MapTypes.RoadClass.MAJOR_LOCAL);
            drawRoadType(graphicContext, projectionCamera, MapTypes.RoadClass.NATIONAL);
        }

        if (displayMode == null || displayMode == MapTypes.RoadGrade.EXPRESS)
            drawRoadType(graphicContext, projectionCamera, MapTypes.RoadClass.EXPRESS);
    }

    @Override
    protected synchronized boolean onTouchEvent(TouchEvent event) {
        // A tap is consumed only on touch-up, while the layer is visible, outside the camera's sky
        // area, and only when a segment is actually hit.
        if (!isVisible())
            return false;

        if (event.getAction() != TouchEvent.TouchAction.TOUCH_UP)
            return false;

        if (camera.getSkyRect().contains(event.getPoint().x, event.getPoint().y))
            return false;

        return event.getAction() == TouchEvent.TouchAction.TOUCH_UP && handleTapAt(camera.clientToWorld(event.getPoint().x, event.getPoint().y));
    }

    @Override
    public void onDestroy() {
        camera.destroy();
    }

    public synchronized void addSecondaryData(SegmentIndex segments) {
        if (segments == null)
            return;

        secondaryData.add(segments);
    }

    public synchronized void addPrimaryData(SegmentIndex segments) {
        if (segments == null)
            return;

        primaryData.add(segments);
    }

    // Draws jam, then congestion, then super congestion; only primary groups become tappable.
    public synchronized void drawRoadType(GraphicContext ctx, NTNvProjectionCamera viewCamera, MapTypes.RoadClass type) {
        // Classes not listed by setVisibleTypes are neither drawn nor made tappable.
        if (!visibleTypes.contains(type))
            return;

        float interpolateLevel = 0.0f, strokeWidth = 0.0f;
        Map collection, extracted;

        // Levels an index has no group for add nothing here.
        for (SegmentIndex segments : (Set<SegmentIndex>) primaryData) {
            extracted = segments.getByRoadType(type);

            if (extracted.containsKey(MapTypes.TrafficLevel.SUPER_CONGESTION))
                primarySuperCongestion.add(extracted.get(MapTypes.TrafficLevel.SUPER_CONGESTION));

            if (extracted.containsKey(MapTypes.TrafficLevel.CONGESTION))
                primaryCongestion.add(extracted.get(MapTypes.TrafficLevel.CONGESTION));

            if (extracted.containsKey(MapTypes.TrafficLevel.JAM))
                primaryJam.add(extracted.get(MapTypes.TrafficLevel.JAM));
        }

        for (SegmentIndex segments : (Set<SegmentIndex>) secondaryData) {
            extracted = segments.getByRoadType(type);

            if (extracted.containsKey(MapTypes.TrafficLevel.SUPER_CONGESTION))
                secondarySuperCongestion.add(extracted.get(MapTypes.TrafficLevel.SUPER_CONGESTION));

            if (extracted.containsKey(MapTypes.TrafficLevel.CONGESTION))
                secondaryCongestion.add(extracted.get(MapTypes.TrafficLevel.CONGESTION));

            if (extracted.containsKey(MapTypes.TrafficLevel.JAM))
                secondaryJam.add(extracted.get(MapTypes.TrafficLevel.JAM));
        }

        // Worked example: base 4, scale 2 and zoom 14.5 give 4 + 2 × 0.5 = 5.
        interpolateLevel = viewCamera.getTileZoomLevel() - (int) viewCamera.getTileZoomLevel();

        // Express uses its own painters and widths; every other class shares the normal ones.
        if (type == MapTypes.RoadClass.EXPRESS) {
            collection = expressTraffic;
            extracted = expressOverrides;
            strokeWidth = strokeBaseExpress + (strokeScaleExpress * interpolateLevel);
        } else {
            collection = normalTraffic;
            extracted = normalOverrides;
            strokeWidth = strokeBaseNormal + (strokeScaleNormal * interpolateLevel);
        }

        // Within each level, secondary groups are drawn before primary ones. Levels go jam, then
        // congestion, then super congestion. A primary group becomes tappable only if painters
        // exist for its level.
        drawSegments(ctx, viewCamera, secondaryJam, (List) extracted.get(MapTypes.TrafficLevel.JAM), strokeWidth);

        if (drawSegments(ctx, viewCamera, primaryJam, (List) collection.get(MapTypes.TrafficLevel.JAM), strokeWidth))
            ((List) pendingSegments.get(type)).addAll(primaryJam);

        drawSegments(ctx, viewCamera, secondaryCongestion, (List) extracted.get(MapTypes.TrafficLevel.CONGESTION), strokeWidth);

        if (drawSegments(ctx, viewCamera, primaryCongestion, (List) collection.get(MapTypes.TrafficLevel.CONGESTION), strokeWidth))
            ((List) pendingSegments.get(type)).addAll(primaryCongestion);

        drawSegments(ctx, viewCamera, secondarySuperCongestion, (List) extracted.get(MapTypes.TrafficLevel.SUPER_CONGESTION), strokeWidth);

        if (drawSegments(ctx, viewCamera, primarySuperCongestion, (List) collection.get(MapTypes.TrafficLevel.SUPER_CONGESTION), strokeWidth))
            ((List) pendingSegments.get(type)).addAll(primarySuperCongestion);

        // addAll copied the references into pendingSegments, so emptying the scratch lists here
        // leaves that record intact for tap handling.
        primarySuperCongestion.clear();
        primaryCongestion.clear();
        primaryJam.clear();
        secondarySuperCongestion.clear();
        secondaryCongestion.clear();
        secondaryJam.clear();
    }

    public synchronized void removeSecondaryData(SegmentIndex segments) {
        if (segments == null)
            return;

        secondaryData.remove(segments);
    }

    public synchronized void removePrimaryData(SegmentIndex segments) {
        if (segments == null)
            return;

        primaryData.remove(segments);
    }

    /**
     * Despite the names, the second value of each pair is an increment per zoom fraction: width =
     * from + to × fraction.
     */
    public void setStrokeWidths(float normalFrom, float normalTo, float expressFrom, float expressTo) {
        strokeBaseNormal = normalFrom;
        strokeScaleNormal = normalTo;
        strokeBaseExpress = expressFrom;
        strokeScaleExpress = expressTo;
    }

    /**
     * Replaces every express override; a null or empty list leaves that level absent, so its
     * secondary groups are not drawn.
     */
    public synchronized void setExpressOverrides(List superCongestion, List congestion, List jam) {
        expressOverrides.clear();

        if (superCongestion != null && !superCongestion.isEmpty())
            expressOverrides.put(MapTypes.TrafficLevel.SUPER_CONGESTION, superCongestion);

        if (congestion != null && !congestion.isEmpty())
            expressOverrides.put(MapTypes.TrafficLevel.CONGESTION, congestion);

        if (jam != null && !jam.isEmpty())
            expressOverrides.put(MapTypes.TrafficLevel.JAM, jam);
    }

    /**
     * Same rules as setExpressOverrides, applied to non-express classes.
     */
    public synchronized void setNormalOverrides(List superCongestion, List congestion, List jam) {
        normalOverrides.clear();

        if (superCongestion != null && !superCongestion.isEmpty())
            normalOverrides.put(MapTypes.TrafficLevel.SUPER_CONGESTION, superCongestion);

        if (congestion != null && !congestion.isEmpty())
            normalOverrides.put(MapTypes.TrafficLevel.CONGESTION, congestion);

        if (jam != null && !jam.isEmpty())
            normalOverrides.put(MapTypes.TrafficLevel.JAM, jam);
    }

    /**
     * Null draws both grades.
     */
    public synchronized void setDisplayMode(MapTypes.RoadGrade mode) {
        displayMode = mode;
    }

    /**
     * Null keeps the current list; otherwise the given list is copied.
     */
    public synchronized void setVisibleTypes(List types) {
        if (types == null)
            return;

        visibleTypes = new ArrayList(types);
    }

    /**
     * A level left without painters is neither drawn nor tappable for primary express groups.
     */
    public synchronized void setExpressTraffic(List superCongestion, List congestion, List jam) {
        expressTraffic.clear();

        if (superCongestion != null && !superCongestion.isEmpty())
            expressTraffic.put(MapTypes.TrafficLevel.SUPER_CONGESTION, superCongestion);

        if (congestion != null && !congestion.isEmpty())
            expressTraffic.put(MapTypes.TrafficLevel.CONGESTION, congestion);

        if (jam != null && !jam.isEmpty())
            expressTraffic.put(MapTypes.TrafficLevel.JAM, jam);
    }

    /**
     * Same rules as setExpressTraffic, applied to non-express classes.
     */
    public synchronized void setNormalTraffic(List superCongestion, List congestion, List jam) {
        normalTraffic.clear();

        if (superCongestion != null && !superCongestion.isEmpty())
            normalTraffic.put(MapTypes.TrafficLevel.SUPER_CONGESTION, superCongestion);

        if (congestion != null && !congestion.isEmpty())
            normalTraffic.put(MapTypes.TrafficLevel.CONGESTION, congestion);

        if (jam != null && !jam.isEmpty())
            normalTraffic.put(MapTypes.TrafficLevel.JAM, jam);
    }
}
