/*
 * Sets out what BusRouteLayer needs from each bus route. A route draws itself with a painter the
 * layer picks from its line info. Its route data and line info drive sorting and filtering, and it
 * hit-tests and selects itself when tapped.
 */
package map.busroute;

import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.map3.render.manager.busroute.NTBusRouteData;
import com.sysazo.components.map3.render.manager.busroute.NTBusRouteLineInfo;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvLocationSegment;

import app.gl.GraphicContext;

public abstract class BusRouteItem {

    /**
     * Package-private, so only classes in map.busroute can call it.
     */
    abstract void draw(GraphicContext graphicContext, NTNvProjectionCamera projectionCamera, INTNvGLStrokePainter painter);

    public abstract NTBusRouteData getRouteData();

    public abstract NTBusRouteLineInfo getLineInfo();

    /**
     * In BusRouteLayer a non-null result counts as a hit, and hitPoint must then hold the hit
     * position in ground coordinates.
     */
    public abstract NTNvLocationSegment hitTest(NTNvCamera camera, RectF hitRect, float margin, PointF hitPoint);

    public abstract boolean isHittable();

    public abstract void select();

    public abstract void invalidate();
}
