/*
 * Draws a native route with five groups of paint selectors (route, unfocused sub-route, passed
 * route, traffic and road alert) and supplies a tile scanner for the route's meshes. Each group
 * keeps a pending list, which callers change under the object lock, and an active list that
 * render2 installs. When render2 finds the two lists differ by reference, it clears that group on
 * the native route, destroys the old selectors with the current graphic context and adds the
 * pending ones. setPendingRouteSelectors calls notifyUpdate so the owning layer schedules the
 * frame in which that swap happens, and destroy frees the selectors, the mesh source and the
 * route.
 */
package app.route.items;

import android.content.Context;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvRs6RoadAlertPaintSelector;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvRs6Route;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvRs6RoutePaintSelector;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvRs6TrafficPaintSelector;

import java.util.Iterator;
import java.util.List;

import app.gl.GraphicContext;

public class PaintedRouteItem extends RouteOverlayItem
{

    /**
     * Lists set by callers and installed on the native route by the next render2; a null list
     * means that group has no selectors.
     */
    private List pendingRouteSelectors;
    private List pendingUnfocusSelectors;
    private List pendingPassedSelectors;
    private List pendingTrafficSelectors;
    private List pendingAlertSelectors;
    /**
     * Lists currently installed on the native route; render2 assigns them from the pending lists,
     * and the destroy helpers reset them to null after destroying their selectors.
     */
    private List routeSelectors;
    private List unfocusSelectors;
    private List passedSelectors;
    private List trafficSelectors;
    private List alertSelectors;
    /**
     * Built from the same native route pointer; RouteLayer asks it for meshes each time labels are
     * dirty, and destroy frees it.
     */
    private TileScannerMeshSource meshSource;

    /**
     * Uses the given list as route selectors with no traffic or unfocused selectors; a null list
     * falls back to the default density-scaled style.
     */
    public PaintedRouteItem(Context context, long rs6RoutePointer, List selectors)
    {
        this(context, rs6RoutePointer, selectors, null);
    }

    public PaintedRouteItem(Context context, long rs6RoutePointer, List routeSelectors, List trafficSelectors)
    {
        this(context, rs6RoutePointer, routeSelectors, trafficSelectors, null);
    }

    /**
     * The native route wrapper is created from the pointer and passed up without segments. A null
     * route selector list is replaced by a new PaintSelectorList sized by display density, so the
     * first render2 always installs something; traffic and unfocused lists stay null when not
     * supplied.
     */
    public PaintedRouteItem(Context context, long rs6RoutePointer, List routeSelectors, List trafficSelectors, List unfocusSelectors)
    {
        super(context, new NTNvRs6Route(rs6RoutePointer), null);
        float density = context.getResources().getDisplayMetrics().density;
        pendingRouteSelectors = routeSelectors == null ? new PaintSelectorList(density) : routeSelectors;
        pendingUnfocusSelectors = unfocusSelectors == null ? null : unfocusSelectors;
        pendingTrafficSelectors = trafficSelectors == null ? null : trafficSelectors;
        // Reads the pointer back from the wrapper so the scanner and the drawn route refer to the
        // same native route.
        meshSource = new TileScannerMeshSource(getRs6Route().getRs6RoutePointer());
    }

    /**
     * Runs preRenderPainter on every active selector, group by group, with the frame's graphic
     * context; null groups are skipped. render2 calls it after any swaps, so newly installed
     * selectors are prepared before the route draws.
     */
    private void preRenderSelectors(GraphicContext graphicContext)
    {
        if (routeSelectors != null)
        {
            NTNvRs6RoutePaintSelector selector;
            // The loop's update clause prepares each selector after the body has cast it; every
            // selector loop in this class uses this shape, so the call in the third clause is the
            // real work.
            for (Iterator iterator = routeSelectors.iterator(); iterator.hasNext(); selector.preRenderPainter(graphicContext))
            {
                selector = (NTNvRs6RoutePaintSelector)iterator.next();
            }
        }
        if (unfocusSelectors != null)
        {
            NTNvRs6RoutePaintSelector selector6;
            for (Iterator iterator6 = unfocusSelectors.iterator(); iterator6.hasNext(); selector6.preRenderPainter(graphicContext))
            {
                selector6 = (NTNvRs6RoutePaintSelector)iterator6.next();
            }
        }
        if (passedSelectors != null)
        {
            NTNvRs6RoutePaintSelector selector3;
            for (Iterator iterator3 = passedSelectors.iterator(); iterator3.hasNext(); selector3.preRenderPainter(graphicContext))
            {
                selector3 = (NTNvRs6RoutePaintSelector)iterator3.next();
            }
        }
        if (trafficSelectors != null)
        {
            NTNvRs6TrafficPaintSelector selector2;
            for (Iterator iterator2 = trafficSelectors.iterator(); iterator2.hasNext(); selector2.preRenderPainter(graphicContext))
            {
                selector2 = (NTNvRs6TrafficPaintSelector)iterator2.next();
            }
        }
        if (alertSelectors != null)
        {
            NTNvRs6RoadAlertPaintSelector selector1;
            for (Iterator iterator1 = alertSelectors.iterator(); iterator1.hasNext(); selector1.preRenderPainter(graphicContext))
            {
                selector1 = (NTNvRs6RoadAlertPaintSelector)iterator1.next();
            }
        }
    }

    /**
     * Each destroy helper frees every selector of one active group with the given context, which
     * is null when reached from destroy, and then drops the list; the matching pending list is
     * left untouched.
     */
    private void destroyAlertSelectors(GraphicContext graphicContext)
    {
        NTNvRs6RoadAlertPaintSelector selector;
        if (alertSelectors != null)
        {
            for (Iterator iterator = alertSelectors.iterator(); iterator.hasNext(); selector.destroy(graphicContext))
            {
                selector = (NTNvRs6RoadAlertPaintSelector)iterator.next();
            }
        }
        alertSelectors = null;
    }

    private void destroyPassedSelectors(GraphicContext graphicContext)
    {
        NTNvRs6RoutePaintSelector selector;
        if (passedSelectors != null)
        {
            for (Iterator iterator = passedSelectors.iterator(); iterator.hasNext(); selector.destroy(graphicContext))
            {
                selector = (NTNvRs6RoutePaintSelector)iterator.next();
            }
        }
        passedSelectors = null;
    }

    /**
     * The route group may hold the default PaintSelectorList made in the constructor; its
     * selectors are destroyed here like any caller-supplied ones.
     */
    private void destroyRouteSelectors(GraphicContext graphicContext)
    {
        NTNvRs6RoutePaintSelector selector;
        if (routeSelectors != null)
        {
            for (Iterator iterator = routeSelectors.iterator(); iterator.hasNext(); selector.destroy(graphicContext))
            {
                selector = (NTNvRs6RoutePaintSelector)iterator.next();
            }
        }
        routeSelectors = null;
    }

    private void destroyTrafficSelectors(GraphicContext graphicContext)
    {
        NTNvRs6TrafficPaintSelector selector;
        if (trafficSelectors != null)
        {
            for (Iterator iterator = trafficSelectors.iterator(); iterator.hasNext(); selector.destroy(graphicContext))
            {
                selector = (NTNvRs6TrafficPaintSelector)iterator.next();
            }
        }
        trafficSelectors = null;
    }

    private void destroyUnfocusSelectors(GraphicContext graphicContext)
    {
        NTNvRs6RoutePaintSelector selector;
        if (unfocusSelectors != null)
        {
            for (Iterator iterator = unfocusSelectors.iterator(); iterator.hasNext(); selector.destroy(graphicContext))
            {
                selector = (NTNvRs6RoutePaintSelector)iterator.next();
            }
        }
        unfocusSelectors = null;
    }

    /**
     * The constructor always passes an NTNvRs6Route to the base class, so this cast succeeds.
     */
    protected NTNvRs6Route getRs6Route()
    {
        return (NTNvRs6Route)super.getRoute();
    }

    /**
     * Only records the new list and requests a frame; the old selectors are destroyed and replaced
     * on the render thread in the next render2. Passing null removes all route selectors at that
     * swap.
     */
    public synchronized void setPendingRouteSelectors(List list)
    {
        pendingRouteSelectors = list;
        notifyUpdate();
    }

    @Override
    public synchronized void destroy()
    {
        // Destroys active selectors without a graphic context, then drops the pending lists so no
        // later render2 reinstalls them, frees the mesh scanner and finally lets the base class
        // destroy the native route and painters.
        destroyPainters(null);
        if (pendingRouteSelectors != null)
        {
            pendingRouteSelectors = null;
        }
        if (pendingUnfocusSelectors != null)
        {
            pendingUnfocusSelectors = null;
        }
        if (pendingPassedSelectors != null)
        {
            pendingPassedSelectors = null;
        }
        if (pendingTrafficSelectors != null)
        {
            pendingTrafficSelectors = null;
        }
        if (pendingAlertSelectors != null)
        {
            pendingAlertSelectors = null;
        }
        if (meshSource != null)
        {
            meshSource.destroy();
            meshSource = null;
        }
        super.destroy();
    }

    @Override
    public synchronized void destroyPainters(GraphicContext graphicContext)
    {
        // Base painters go first, then each selector group. Afterwards every active list is null,
        // so when pending lists are still set a later render2 sees them differ and installs them
        // again.
        super.destroyPainters(graphicContext);
        destroyRouteSelectors(graphicContext);
        destroyUnfocusSelectors(graphicContext);
        destroyPassedSelectors(graphicContext);
        destroyTrafficSelectors(graphicContext);
        destroyAlertSelectors(graphicContext);
    }

    @Override
    TileMeshSource getMeshSource()
    {
        return meshSource;
    }

    @Override
    protected void unload()
    {
        // Lets base stroke painters and every active selector release their resources when the
        // layer unloads; unlike destroyPainters the lists stay installed.
        super.unload();
        if (routeSelectors != null)
        {
            NTNvRs6RoutePaintSelector selector5;
            for (Iterator iterator5 = routeSelectors.iterator(); iterator5.hasNext(); selector5.onUnload())
            {
                selector5 = (NTNvRs6RoutePaintSelector)iterator5.next();
            }
        }
        if (unfocusSelectors != null)
        {
            NTNvRs6RoutePaintSelector selector4;
            for (Iterator iterator4 = unfocusSelectors.iterator(); iterator4.hasNext(); selector4.onUnload())
            {
                selector4 = (NTNvRs6RoutePaintSelector)iterator4.next();
            }
        }
        if (passedSelectors != null)
        {
            NTNvRs6RoutePaintSelector selector3;
            for (Iterator iterator3 = passedSelectors.iterator(); iterator3.hasNext(); selector3.onUnload())
            {
                selector3 = (NTNvRs6RoutePaintSelector)iterator3.next();
            }
        }
        if (trafficSelectors != null)
        {
            NTNvRs6TrafficPaintSelector selector2;
            for (Iterator iterator2 = trafficSelectors.iterator(); iterator2.hasNext(); selector2.onUnload())
            {
                selector2 = (NTNvRs6TrafficPaintSelector)iterator2.next();
            }
        }
        if (alertSelectors != null)
        {
            NTNvRs6RoadAlertPaintSelector selector1;
            for (Iterator iterator1 = alertSelectors.iterator(); iterator1.hasNext(); selector1.onUnload())
            {
                selector1 = (NTNvRs6RoadAlertPaintSelector)iterator1.next();
            }
        }
    }

    @Override
    public synchronized void render2(GraphicContext graphicContext, NTNvProjectionCamera camera, NTFloorData floorData)
    {
        // replace the route's selectors whenever a pending list was swapped in
        NTNvRs6Route rs6Route;
        // Reference comparison: an equal but different list object still triggers a full swap,
        // while changing the contents of the installed list in place triggers none.
        if (routeSelectors != pendingRouteSelectors)
        {
            rs6Route = (NTNvRs6Route)super.getRoute();
            // The route's references are cleared before the old selectors are destroyed, then the
            // pending selectors are added in list order.
            rs6Route.clearRoutePaintSelector();
            destroyRouteSelectors(graphicContext);
            routeSelectors = pendingRouteSelectors;
            if (pendingRouteSelectors != null)
            {
                NTNvRs6RoutePaintSelector selector6;
                for (Iterator iterator6 = pendingRouteSelectors.iterator(); iterator6.hasNext(); rs6Route.addRoutePaintSelector(selector6))
                {
                    selector6 = (NTNvRs6RoutePaintSelector)iterator6.next();
                }
            }
        }
        // The remaining four groups follow the same clear, destroy, assign and add sequence with
        // their own clear and add calls on the native route.
        if (unfocusSelectors != pendingUnfocusSelectors)
        {
            rs6Route = (NTNvRs6Route)super.getRoute();
            rs6Route.clearUnFocusSubRoutePaintSelector();
            destroyUnfocusSelectors(graphicContext);
            unfocusSelectors = pendingUnfocusSelectors;
            if (pendingUnfocusSelectors != null)
            {
                NTNvRs6RoutePaintSelector selector5;
                for (Iterator iterator5 = pendingUnfocusSelectors.iterator(); iterator5.hasNext(); rs6Route.addUnFocusSubRoutePaintSelector(selector5))
                {
                    selector5 = (NTNvRs6RoutePaintSelector)iterator5.next();
                }
            }
        }
        if (passedSelectors != pendingPassedSelectors)
        {
            rs6Route = (NTNvRs6Route)super.getRoute();
            rs6Route.clearPassedRoutePaintSelector();
            destroyPassedSelectors(graphicContext);
            passedSelectors = pendingPassedSelectors;
            if (pendingPassedSelectors != null)
            {
                NTNvRs6RoutePaintSelector selector4;
                for (Iterator iterator4 = pendingPassedSelectors.iterator(); iterator4.hasNext(); rs6Route.addPassedRoutePaintSelector(selector4))
                {
                    selector4 = (NTNvRs6RoutePaintSelector)iterator4.next();
                }
            }
        }
        if (trafficSelectors != pendingTrafficSelectors)
        {
            rs6Route = (NTNvRs6Route)super.getRoute();
            rs6Route.clearTrafficPaintSelector();
            destroyTrafficSelectors(graphicContext);
            trafficSelectors = pendingTrafficSelectors;
            if (pendingTrafficSelectors != null)
            {
                NTNvRs6TrafficPaintSelector selector3;
                for (Iterator iterator3 = pendingTrafficSelectors.iterator(); iterator3.hasNext(); rs6Route.addTrafficPaintSelector(selector3))
                {
                    selector3 = (NTNvRs6TrafficPaintSelector)iterator3.next();
                }
            }
        }
        if (alertSelectors != pendingAlertSelectors)
        {
            rs6Route = (NTNvRs6Route)super.getRoute();
            rs6Route.clearRoadAlertPaintSelector();
            destroyAlertSelectors(graphicContext);
            alertSelectors = pendingAlertSelectors;
            if (pendingAlertSelectors != null)
            {
                NTNvRs6RoadAlertPaintSelector selector2;
                for (Iterator iterator2 = pendingAlertSelectors.iterator(); iterator2.hasNext(); rs6Route.addRoadAlertPaintSelector(selector2))
                {
                    selector2 = (NTNvRs6RoadAlertPaintSelector)iterator2.next();
                }
            }
        }
        // Indoor floor data is handed to the route on every frame; otherwise the route's floor
        // data is cleared each frame.
        if (floorData.isIndoor())
        {
            ((NTNvRs6Route)super.getRoute()).setFloorData(floorData);
        } else
        {
            ((NTNvRs6Route)super.getRoute()).clearFloorData();
        }
        // Selectors are prepared after all swaps and before the route is drawn with the camera
        // RouteLayer passed in.
        preRenderSelectors(graphicContext);
        super.getRoute().render(graphicContext, camera);
    }
}
