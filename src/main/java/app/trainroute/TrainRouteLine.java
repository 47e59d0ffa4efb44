/*
 * Contract for one train route line, which the overlay sorts, draws stroke by stroke, and
 * hit-tests on tap.
 */
package app.trainroute;

import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.map3.render.manager.trainroute.NTTrainRouteData;
import com.sysazo.components.map3.render.manager.trainroute.NTTrainRouteLineInfo;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvLocationSegment;

import app.gl.GraphicContext;

public abstract class TrainRouteLine {

    public abstract void onTapped();

    public abstract boolean isTappable();

    public abstract NTTrainRouteData getRouteData();

    public abstract NTTrainRouteLineInfo getLineInfo();

    public abstract void dispose();

    /**
     * The overlay passes a ground-space rectangle and a tolerance of 0, treats a non-null result
     * as a hit, and reads the hit point from outPoint.
     */
    public abstract NTNvLocationSegment hitTest(NTNvCamera camera, RectF rect, float tolerance, PointF outPoint);

    /**
     * Called once per stroke style index, with a painter matched to that style.
     */
    abstract void drawStroke(GraphicContext graphicContext, NTNvProjectionCamera projectionCamera, INTNvGLStrokePainter strokePainter);
}
