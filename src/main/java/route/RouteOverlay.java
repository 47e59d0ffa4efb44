/*
 * Map layer that draws route segment groups with a set of stroke painters. Callers add or remove
 * groups and hand over new segments. onDraw holds the layer's lock while it turns pending segments
 * into painters, destroying the old painters, and then renders each group once per painter in
 * perspective projection. The painter list changes only inside onDraw and onDestroy.
 */
package route;

import android.content.Context;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import app.gl.GraphicContext;
import app.input.TouchEvent;
import app.map.render.RenderContext;
import app.stroke.StrokePainters;

import layer.BaseLayer;

public class RouteOverlay extends BaseLayer {

    private Context context;
    private final List routes;
    /**
     * Refilled from routes on every draw and iterated in place of it.
     */
    private final List routesSnapshot;
    private List pendingSegments;
    private List painters;

    public RouteOverlay(Context context, RenderContext renderContext) {
        super(renderContext);
        this.context = context;
        routes = new LinkedList();
        routesSnapshot = new LinkedList();
        pendingSegments = new LinkedList();
        painters = new ArrayList();
    }


    public synchronized void addRoute(RouteSegmentGroup segmentGroup) {
        routes.add(segmentGroup);
    }

    public synchronized void removeRoute(RouteSegmentGroup segmentGroup) {
        routes.remove(segmentGroup);
    }

    public synchronized void setPendingSegments(List segments) {
        pendingSegments.clear();
        // The contents are copied. An empty list leaves the current painters in place, because
        // onDraw replaces painters only when something is pending.
        pendingSegments.addAll(segments);
    }

    @Override
    public void onPrepare(GraphicContext gl) {
    }


    private void destroyPainters(GraphicContext gl) {
        Iterator iterator = painters.iterator();
        while (iterator.hasNext()) {
            INTNvGLStrokePainter painter = (INTNvGLStrokePainter) iterator.next();
            painter.destroy(gl);

        }
        painters.clear();
    }

    @Override
    public void onDestroy() {
        // After this call the painter list is empty, so onDraw returns early until new segments
        // are set.
        destroyPainters(null); // 直接清空painter
    }


    @Override
    public void onUnload() {

        Iterator iterator = painters.iterator();
        while (iterator.hasNext()) { // painter也需要释放纹理
            INTNvGLStrokePainter painter = (INTNvGLStrokePainter) iterator.next();
            painter.onUnload();

        }

    }

    @Override
    protected boolean onTouchEvent(final TouchEvent event) {
        return false;

    }

    @Override
    protected synchronized void onDraw(GraphicContext gl, RenderContext renderContext) {
        if (!pendingSegments.isEmpty()) {
            // Old painters are destroyed with the current context before the new ones take their
            // place.
            destroyPainters(gl);
            painters.addAll(StrokePainters.toPainters(pendingSegments));
            // Cleared so that each setPendingSegments call is converted into painters only once.
            pendingSegments.clear();
        }

        // With no painters there is nothing to draw, so the projection is not touched either.
        if (painters.isEmpty()) {
            return;
        }

        if (!routes.isEmpty()) {
            renderContext.getMapState().setProjectionPerspective();
            synchronized (routes) {
                routesSnapshot.clear();
                routesSnapshot.addAll(routes);
                // Painter-major order: each painter draws every route before the next painter
                // starts, so 2 painters and 3 routes give 6 render calls.
                for (Iterator itr = painters.iterator(); itr.hasNext();) {
                    INTNvGLStrokePainter painter = (INTNvGLStrokePainter) itr.next();

                    for (Iterator itr2 = routesSnapshot.iterator(); itr2.hasNext();) {
                        RouteSegmentGroup segmentGroup = (RouteSegmentGroup) itr2.next();

                        segmentGroup.render(gl, renderContext.getMapState(), painter);
                    }
                }
            }
        }
    }

}
