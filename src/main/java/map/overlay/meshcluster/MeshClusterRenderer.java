/*
 * Holds mesh cluster route segments grouped by line, and draws or hit-tests them when
 * MeshClusterOverlay asks. renderLine loads one line's segments into a single shared multi-segment
 * and draws it with the painter it is given. handleClick searches the given lines for the segment
 * point closest to a touch and reports it to the listener. clearAll destroys every segment and
 * starts over with a new multi-segment.
 */
package map.overlay.meshcluster;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.map3.render.manager.meshcluster.NTMeshClusterData;
import com.sysazo.components.map3.render.manager.meshcluster.NTMeshClusterLineInfo;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.gl.GraphicContext;
import app.geo.BoundingBox;

public class MeshClusterRenderer {

    /**
     * Starts false, so handleClick reports no hits until setEnabled(true) is called; drawing does
     * not check this flag.
     */
    private boolean enabled;
    private NTNvMultiSegment segmentRenderer;
    /**
     * Maps each NTMeshClusterLineInfo to the list of ClusterSegments added for it, in order of
     * addition.
     */
    private Map segmentsByLine;
    private ClusterClickListener clickListener;

    public MeshClusterRenderer() {
        segmentRenderer = new NTNvMultiSegment();
        segmentsByLine = new HashMap();
    }

    public void setClickListener(ClusterClickListener listener) {
        clickListener = listener;
    }

    synchronized public void addSegment(NTMeshClusterLineInfo lineInfo, ClusterSegment segment) {
        // A null segment or null line info is dropped without effect.
        if (segment == null || lineInfo == null) {
            return;
        }
        if (segmentsByLine.containsKey(lineInfo)) {
            ((List) segmentsByLine.get(lineInfo)).add(segment);
            return;
        }
        List segments = new ArrayList();
        segments.add(segment);
        segmentsByLine.put(lineInfo, segments);
    }

    synchronized public void clearAll() {
        for (Map.Entry entry : (Set<Map.Entry>) segmentsByLine.entrySet()) {
            for (ClusterSegment segment : (List<ClusterSegment>) entry.getValue()) {
                segment.destroy();
            }
        }
        segmentsByLine.clear();
        // The shared segmentRenderer is destroyed along with the segments and replaced with a fresh one.
        segmentRenderer.destroy();
        segmentRenderer = new NTNvMultiSegment();
    }

    synchronized void renderLine(GraphicContext graphicContext, NTNvProjectionCamera cameraState, NTMeshClusterLineInfo lineInfo, INTNvGLStrokePainter painter) {
        if (cameraState == null || painter == null || segmentsByLine.isEmpty() || !segmentsByLine.containsKey(lineInfo)) {
            return;
        }
        // The one multi-segment is reused for every line, so it is cleared before being filled
        // with this line's segments.
        segmentRenderer.clear();
        List segments = (List) segmentsByLine.get(lineInfo);
        for (ClusterSegment segment : (List<ClusterSegment>) segments) {
            segmentRenderer.addSegment(segment);
        }
        segmentRenderer.render(graphicContext, cameraState, painter);
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    synchronized boolean handleClick(List lines, NTGeoLocation touchLocation, BoundingBox viewportBounds) {
        if (!enabled || segmentsByLine.isEmpty()) {
            return false;
        }
        List<ClusterSegment> hitSegments = new LinkedList();
        ClusterSegment nearestSegment = null;
        // Holds the best distance over all lines and segments. A candidate replaces it only when
        // strictly closer, so with lines in descending priority a tie goes to the earlier,
        // higher-priority line; for example, two lines both at distance 10 keep the first.
        int nearestDistance = Integer.MAX_VALUE;
        NTGeoLocation nearestPoint = null;
        Iterator lineIt = lines.iterator();
        while (lineIt.hasNext()) {
            NTMeshClusterLineInfo lineInfo = (NTMeshClusterLineInfo) lineIt.next();
            if (!segmentsByLine.containsKey(lineInfo)) {
                continue;
            }
            // The candidate list is rebuilt for each line, while the best match carries over
            // across lines.
            hitSegments.clear();
            List segments = (List) segmentsByLine.get(lineInfo);
            for (ClusterSegment segment : (List<ClusterSegment>) segments) {
                // Only segments that meet the passed bounds, which is the hit box around the
                // touch, are measured.
                if (segment.intersects(viewportBounds)) {
                    hitSegments.add(segment);
                }
            }
            for (ClusterSegment segment : hitSegments) {
                NTGeoLocation nearest = segment.nearestPointTo(touchLocation);
                int distance = NTLocationUtil.getDistance(touchLocation, nearest);
                if (distance < nearestDistance) {
                    nearestDistance = distance;
                    nearestPoint = nearest;
                    nearestSegment = segment;
                }
            }
        }
        if (nearestSegment == null || nearestPoint == null) {
            return false;
        }
        // A hit counts as handled even when no listener is set.
        if (clickListener != null) {
            clickListener.onClickMeshCluster(nearestSegment.getClusterData(), nearestPoint);
        }
        return true;
    }

    public interface ClusterClickListener {
        void onClickMeshCluster(NTMeshClusterData clusterData, NTGeoLocation location);
    }
}
