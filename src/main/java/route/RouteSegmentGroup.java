/*
 * Collects regulated location segments into one multi-segment and draws them with a stroke painter
 * supplied by the caller. Every method locks the group, so adding, destroying and rendering never
 * overlap.
 */
package route;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment;

import app.gl.GraphicContext;

public class RouteSegmentGroup {
  private NTNvMultiSegment multiSegment =
      new NTNvMultiSegment();

  public synchronized void addSegment(
      RegulatedLocationSegment segment) {
    multiSegment.addSegment(segment);
  }

  public synchronized void destroy() {
    multiSegment.destroy();
  }

  public synchronized void render(GraphicContext gl,
                                  NTNvProjectionCamera camera, INTNvGLStrokePainter painter) {
    // A null painter draws nothing.
    if (painter == null) {
      return;
    }

    multiSegment.render(gl, camera, painter);
  }
}
