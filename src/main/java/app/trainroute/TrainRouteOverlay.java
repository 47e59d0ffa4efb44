/*
 * Map layer that draws a set of train route lines and turns a tap into a call to the nearest
 * tappable line's onTapped. Each draw copies the render projection camera into its own camera,
 * sorts the lines and paints them in passes by stroke index, recording the drawn lines in
 * visibleLines. A later touch-up uses that camera and that list to hit-test. addLines and
 * removeLines keep maxStrokeCount equal to the longest style list among the lines. The mutators,
 * draw and onTouch are synchronized on the overlay.
 */
package app.trainroute;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.trainroute.NTTrainRouteLineInfo;
import com.sysazo.components.map3.render.manager.trainroute.tool.NTTrainRoutePainterHelper;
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
import app.map.render.RenderContext;
import app.stroke.StrokeStyle;

import layer.BaseLayer;

public class TrainRouteOverlay extends BaseLayer {
    private Context context;
    private final List lines;
    private final List visibleLines;
    /**
     * It is 0 when there are no lines, and then drawLines runs no passes.
     */
    private int maxStrokeCount;
    private final NTNvCamera camera;
    private final NTTrainRoutePainterHelper painterHelper;
    private final int markerSizePx;
    /**
     * Orders lines by ascending priority, then by rellineId, so lower priority values are drawn
     * earlier within each pass.
     */
    private final Comparator lineComparator = new Comparator(){

        public int compareLines(TrainRouteLine a, TrainRouteLine b) {
            int priority = a.getLineInfo().getPriority() - b.getLineInfo().getPriority();
            if (priority != 0) {
                return priority;
            }
            return a.getRouteData().getRellineId().compareTo(b.getRouteData().getRellineId());
        }

        @Override
        public int compare(Object x, Object y) {
            return compareLines((TrainRouteLine) x, (TrainRouteLine) y);
        }
    };

    public TrainRouteOverlay(Context context, RenderContext renderContext) {
        super(renderContext);
        this.context = context;
        // 28 density-independent pixels converted to screen pixels; for example, density 2.0 gives
        // 56.
        this.markerSizePx = (int) (context.getResources().getDisplayMetrics().density * 28);
        this.camera = new NTNvCamera();
        this.lines = Collections.synchronizedList(new LinkedList());
        this.visibleLines = Collections.synchronizedList(new LinkedList());
        this.painterHelper = new NTTrainRoutePainterHelper(this.context);
        this.maxStrokeCount = 0;
    }

    @Override
    public void onPreDraw(GraphicContext graphicContext) {
    }

    @Override
    protected synchronized void draw(GraphicContext graphicContext, RenderContext renderContext) {
        // The painter helper is prepared before any line pulls a painter, and postDraw runs after
        // all passes.
        this.painterHelper.preDraw();
        drawLines(graphicContext, renderContext);
        this.painterHelper.postDraw(graphicContext);
    }

    @Override
    protected synchronized boolean onTouch(TouchEvent touchEvent) {
        // Only the finger-up event selects, and touches inside the camera's sky rectangle are
        // ignored.
        if (touchEvent.getAction() != TouchEvent.TouchAction.TOUCH_UP) {
            return false;
        }
        if (this.camera.getSkyRect().contains(touchEvent.getPoint().x, touchEvent.getPoint().y)) {
            return false;
        }
        // The camera was last set during drawing, so the tap is resolved against the view of the
        // last drawn frame.
        return selectNearestLine(this.camera.clientToWorld(touchEvent.getPoint().x, touchEvent.getPoint().y));
    }

    public synchronized void addLines(List newLines) {
        // maxStrokeCount can only grow here, so only the new lines are checked.
        this.lines.addAll(newLines);
        Iterator it = newLines.iterator();
        while (it.hasNext()) {
            TrainRouteLine line = (TrainRouteLine) it.next();
            int strokeCount = line.getLineInfo().getStrokeStyleList().size();
            if (strokeCount > this.maxStrokeCount) {
                this.maxStrokeCount = strokeCount;
            }
        }
    }

    public synchronized void removeLines(List lines) {
        this.lines.removeAll(lines);
        // Removal may drop the longest line, so the maximum is recomputed from the lines that
        // remain; an empty list leaves 0.
        this.maxStrokeCount = 0;
        for (TrainRouteLine line : (List<TrainRouteLine>) this.lines) {
            int strokeCount = line.getLineInfo().getStrokeStyleList().size();
            if (strokeCount > this.maxStrokeCount) {
                this.maxStrokeCount = strokeCount;
            }
        }
    }

    @Override
    public void onDestroy() {
        this.painterHelper.dispose(null);
        this.camera.destroy();
    }

    @Override
    public void onUnload() {
        this.painterHelper.onUnload();
    }

    private void drawLines(GraphicContext graphicContext, RenderContext renderContext) {
        this.camera.set(renderContext.getProjectionCamera());
        // visibleLines is rebuilt each frame; with no lines it stays empty, and taps select
        // nothing.
        this.visibleLines.clear();
        if (this.lines.isEmpty()) {
            return;
        }

        try {
            // Sorting in place on every frame means addLines needs no ordering of its own.
            Collections.sort(this.lines, this.lineComparator);
        } catch (IllegalArgumentException e) {
            // ignored; drawing proceeds in the current order
        }

        // A set, so a line drawn in several passes is recorded once; hidden lines and lines with
        // no styles never enter it.
        Set drawnLines = new HashSet();
        // The stroke index is the outer loop. For example, if line A has 3 styles and line B has
        // 1, pass 0 draws A and B and passes 1 and 2 draw only A, so every line's first stroke is
        // painted before any second stroke.
        for (int i = 0; i < this.maxStrokeCount; i++) {
            for (TrainRouteLine line : (List<TrainRouteLine>) this.lines) {
                NTTrainRouteLineInfo lineInfo = line.getLineInfo();
                if (lineInfo.isVisible() && lineInfo.getStrokeStyleList().size() > i) {
                    StrokeStyle strokeStyle = lineInfo.getStrokeStyleList().get(i);
                    INTNvGLStrokePainter painter = this.painterHelper.pullPainter(strokeStyle);
                    line.drawStroke(graphicContext, renderContext.getProjectionCamera(), painter);
                    drawnLines.add(line);
                }
            }
        }
        this.visibleLines.addAll(drawnLines);
    }

    /**
     * Tests each visible tappable line against a square around the touch and keeps the line whose
     * hit point lies closest to the touch's ground point.
     */
    private boolean selectNearestLine(NTGeoLocation touchWorldLocation) {
        PointF touchedGroundPoint = new PointF();
        RectF hitRect = hitRect(touchWorldLocation);
        PointF groundPoint = this.camera.worldToGround(touchWorldLocation.getLatitudeMillSec(), touchWorldLocation.getLongitudeMillSec());

        if (visibleLines.isEmpty())
            return false;

        TrainRouteLine nearbyRoute = null;
        float minDistance = Float.MAX_VALUE;
        for (Object line : visibleLines) {
            TrainRouteLine trainRouteLine = (TrainRouteLine) line;
            if (trainRouteLine != null && trainRouteLine.isTappable()) {
                NTNvLocationSegment hitTest = trainRouteLine.hitTest(this.camera, hitRect, 0.0f, touchedGroundPoint);
                if (hitTest != null) {
                    float dx = groundPoint.x - touchedGroundPoint.x;
                    float dy = groundPoint.y - touchedGroundPoint.y;
                    // Squared distance is enough to compare candidates, so no square root is
                    // taken.
                    float distance = (dx * dx) + (dy * dy);
                    if (distance < minDistance) {
                        nearbyRoute = trainRouteLine;
                        minDistance = distance;
                    }
                }
            }
        }
        // Returns true only when onTapped was called on some line.
        if (nearbyRoute != null) {
            nearbyRoute.onTapped();
            return true;
        }
        return false;
    }

    private RectF hitRect(NTGeoLocation touchWorldLocation) {
        // The side length is markerSizePx scaled by MapScaleUtils.getDegreesPerPixel, with half of it on each side of the
        // touch.
        double size = MapScaleUtils.getDegreesPerPixel(touchWorldLocation, this.camera.getTileZoomLevel(), this.camera.getTileSize()) * this.markerSizePx;
        // Example: 0.00001 degrees per pixel and a 56 px marker give 0.00056 degrees, which is
        // 0.00028 on each side of the touch.
        double halfSize = size / 2.0d;
        NTGeoLocation lowerCorner = new NTGeoLocation(touchWorldLocation.getLatitude() - halfSize, touchWorldLocation.getLongitude() - halfSize);
        NTGeoLocation upperCorner = new NTGeoLocation(touchWorldLocation.getLatitude() + halfSize, touchWorldLocation.getLongitude() + halfSize);
        PointF lowerGround = this.camera.worldToGround(lowerCorner);
        PointF upperGround = this.camera.worldToGround(upperCorner);
        // Min and max put the corners in order, because the ground axes may run opposite to
        // latitude and longitude.
        return new RectF(Math.min(lowerGround.x, upperGround.x),
                Math.min(lowerGround.y, upperGround.y),
                Math.max(lowerGround.x, upperGround.x),
                Math.max(lowerGround.y, upperGround.y));
    }

}
