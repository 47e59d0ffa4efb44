/*
 * A map layer that draws traffic segments held by registered SegmentIndex objects. Each render
 * draws ordinary roads and then express roads, unless a road-type filter selects only one. For
 * each grade it gathers the matching RouteSegmentGroup from every index, then has each painter of
 * that grade draw every group. The stroke width grows with the fractional part of the camera's
 * zoom. Painters, widths and the filter are set from outside.
 */
package maprender.traffic;

import android.content.Context;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.gl.GraphicContext;

import app.input.TouchEvent;

import app.map.render.RenderContext;

import app.traffic.model.MapTypes.RoadGrade;

import layer.BaseLayer;

public class TrafficLayer extends BaseLayer {
    private Context context;
    /**
     * A HashSet, so adding the same index twice has no effect and the order in which indexes are
     * drawn is not fixed.
     */
    private final Set<SegmentIndex> segmentIndexes;
    private List<INTNvGLStrokePainter> ordinaryPainters;
    private List<INTNvGLStrokePainter> expressPainters;
    /**
     * Scratch list reused by drawRoadType: it is filled and emptied within a single call, so it
     * never carries groups between grades.
     */
    private List<RouteSegmentGroup> pendingGroups;
    /**
     * Null draws both grades; ORDINARY or EXPRESS draws only that grade.
     */
    private RoadGrade roadTypeFilter;
    /**
     * Stroke width for a grade is baseWidth plus scale times the fractional zoom; see
     * drawRoadType.
     */
    private float ordinaryBaseWidth;
    private float ordinaryScale;
    private float expressBaseWidth;
    private float expressScale;

    @Override // layer.BaseLayer
    protected boolean onTouchEvent(TouchEvent touchEvent) {
        // Never consumes touch events, so they pass on to other handlers.
        return false;
    }

    public TrafficLayer(Context context, RenderContext renderContext) {
        super(renderContext);
        this.context = context;
        this.segmentIndexes = new HashSet();
        this.ordinaryPainters = new ArrayList();
        this.expressPainters = new ArrayList();
        this.pendingGroups = new ArrayList();
    }

    @Override // layer.BaseLayer
    protected synchronized void onRender(GraphicContext graphicContext, RenderContext renderContext) {
        NTNvProjectionCamera camera = renderContext.getCamera();
        camera.setProjectionPerspective();

        // The filter is read separately before each grade, so ordinary roads are always drawn
        // before express ones when both pass.
        RoadGrade ordinaryFilter = this.roadTypeFilter;
        if (ordinaryFilter == null || ordinaryFilter == RoadGrade.ORDINARY) {
            drawRoadType(graphicContext, camera, RoadGrade.ORDINARY);
        }
        RoadGrade expressFilter = this.roadTypeFilter;
        if (expressFilter == null || expressFilter == RoadGrade.EXPRESS) {
            drawRoadType(graphicContext, camera, RoadGrade.EXPRESS);
        }
    }

    @Override // layer.BaseLayer
    public void onUnload() {
    }

    @Override // layer.BaseLayer
    public void onDestroy() {
    }

    @Override // layer.BaseLayer
    public void onInitialize(GraphicContext graphicContext) {
    }

    public void setPainterParams(float ordinaryBaseWidth, float ordinaryScale, float expressBaseWidth, float expressScale) {
        this.ordinaryBaseWidth = ordinaryBaseWidth;
        this.ordinaryScale = ordinaryScale;
        this.expressBaseWidth = expressBaseWidth;
        this.expressScale = expressScale;
    }

    public synchronized void addIndex(SegmentIndex segmentIndex) {
        if (segmentIndex == null) {
            return;
        }
        this.segmentIndexes.add(segmentIndex);
    }

    public synchronized void removeIndex(SegmentIndex segmentIndex) {
        if (segmentIndex == null) {
            return;
        }
        this.segmentIndexes.remove(segmentIndex);
    }

    /**
     * Copies the caller's list into the layer's own list, so later changes to the caller's list do
     * not affect drawing; a null list makes addAll throw.
     */
    public synchronized void setOrdinaryPainters(List<INTNvGLStrokePainter> list) {
        this.ordinaryPainters.clear();
        this.ordinaryPainters.addAll(list);
    }

    public synchronized void setExpressPainters(List<INTNvGLStrokePainter> list) {
        this.expressPainters.clear();
        this.expressPainters.addAll(list);
    }

    public synchronized void setRoadTypeFilter(RoadGrade roadGrade) {
        this.roadTypeFilter = roadGrade;
    }

    public synchronized void drawRoadType(GraphicContext graphicContext, NTNvProjectionCamera nTNvProjectionCamera, RoadGrade roadGrade) {
        List<INTNvGLStrokePainter> painters;
        float baseWidth;
        float scale;
        for (SegmentIndex segmentIndex : this.segmentIndexes) {
            RouteSegmentGroup group = segmentIndex.getGroup(roadGrade);
            if (group != null) {
                this.pendingGroups.add(group);
            }
        }
        // Keeps only the fractional part of the zoom. At zoom 14.6 the value is 0.6, so with base
        // width 4 and scale 5 the width is 4 + 5 × 0.6 = 7, and it drops back to 4 at zoom 15.0.
        float tileZoomLevel = nTNvProjectionCamera.getTileZoomLevel() - ((int) nTNvProjectionCamera.getTileZoomLevel());
        // Any grade other than EXPRESS uses the ordinary painters and widths.
        if (roadGrade == RoadGrade.EXPRESS) {
            painters = this.expressPainters;
            baseWidth = this.expressBaseWidth;
            scale = this.expressScale;
        } else {
            painters = this.ordinaryPainters;
            baseWidth = this.ordinaryBaseWidth;
            scale = this.ordinaryScale;
        }
        drawGroups(graphicContext, nTNvProjectionCamera, this.pendingGroups, painters, baseWidth + (scale * tileZoomLevel));
        // Clearing after drawing keeps this grade's groups out of the next grade's pass.
        this.pendingGroups.clear();
    }

    private boolean drawGroups(GraphicContext graphicContext, NTNvProjectionCamera nTNvProjectionCamera, List<RouteSegmentGroup> groups, List<INTNvGLStrokePainter> painters, float width) {
        // Returns false without drawing when this grade has no painters or no groups.
        if (painters == null || painters.isEmpty() || groups.isEmpty()) {
            return false;
        }
        // Painters form the outer loop, so each painter strokes every group before the next
        // painter starts, layering the strokes painter by painter.
        for (INTNvGLStrokePainter iNTNvGLStrokePainter : painters) {
            for (RouteSegmentGroup routeSegmentGroup : groups) {
                if (routeSegmentGroup != null) {
                    routeSegmentGroup.render(graphicContext, nTNvProjectionCamera, iNTNvGLStrokePainter, width);
                }
            }
        }
        return true;
    }
}
