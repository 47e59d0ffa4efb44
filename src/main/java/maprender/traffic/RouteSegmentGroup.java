/*
 * Wraps one native multi-segment that collects the TrafficSegment lines of one road grade and
 * draws them with a given stroke painter and width. All three methods synchronize on the group, so
 * segments added from one thread cannot interleave with a render or destroy on another.
 */
package maprender.traffic;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment;

import app.gl.GraphicContext;

public class RouteSegmentGroup {
    private NTNvMultiSegment multiSegment;

    public RouteSegmentGroup() {
        this.multiSegment = new NTNvMultiSegment();
    }

    public synchronized void addSegment(TrafficSegment trafficSegment) {
        this.multiSegment.addSegment(trafficSegment);
    }

    public synchronized void render(GraphicContext graphicContext, NTNvProjectionCamera nTNvProjectionCamera, INTNvGLStrokePainter iNTNvGLStrokePainter, float width) {
        // A null painter skips drawing quietly instead of passing null to the native render.
        if (iNTNvGLStrokePainter == null) {
            return;
        }
        this.multiSegment.render(graphicContext, nTNvProjectionCamera, iNTNvGLStrokePainter, width);
    }

    public synchronized void destroy() {
        this.multiSegment.destroy();
    }
}
