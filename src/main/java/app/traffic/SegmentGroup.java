/*
 * Groups congestion segments that share a road class and jam level. Each segment goes into a
 * native multi-segment, which draws and hit tests the lines, and also into a Java list, which
 * turns a native hit back into its object. The synchronized methods serialize add, hit test,
 * render and clear across threads. The enabled flag is not checked by render; TrafficOverlay reads
 * it only when handling taps.
 */
package app.traffic;

import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment;

import java.util.LinkedList;
import java.util.List;

import app.gl.GraphicContext;

public class SegmentGroup {

    private NTNvMultiSegment multiSegment;

    /**
     * Holds the same segments as multiSegment, in insertion order; hitTest scans it linearly.
     */
    private final List segments;

    private boolean enabled;

    public SegmentGroup() {
        multiSegment = new NTNvMultiSegment();
        segments = new LinkedList();
        enabled = false;
    }

    public synchronized void addSegment(CongestionSegment congestion) {
        multiSegment.addSegment(congestion);
        segments.add(congestion);
    }

    public synchronized CongestionSegment hitTest(NTNvCamera camera, RectF hitRect, float widthGl, PointF position) {
        // The native test returns the hit segment's handle, or 0 for no hit, and writes the hit
        // point into position.
        long hit = multiSegment.intersectsByGround(camera, hitRect, widthGl, position);

        if (hit == 0)
            return null;

        // The first segment whose native handle equals the hit is returned.
        for (CongestionSegment segment : (List<CongestionSegment>) segments) {
            if (segment.matchesNative(hit))
                return segment;
        }

        return null;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public synchronized void render(GraphicContext ctx, NTNvProjectionCamera camera, INTNvGLStrokePainter painter, float osmWidth) {
        if (painter == null)
            return;

        multiSegment.render(ctx, camera, painter, osmWidth);
    }

    public final void setEnabled(boolean enabled) {
        if (this.enabled == enabled)
            return;

        this.enabled = enabled;
    }

    /**
     * Each segment is destroyed before the list is emptied, and the multi-segment is destroyed
     * last.
     */
    public synchronized void clearSegments() {
        for (CongestionSegment segment : (List<CongestionSegment>) segments)
            segment.destroy();

        segments.clear();
        multiSegment.destroy();
    }
}
