/*
 * Map layer that holds route overlay items, draws them in ascending priority, passes touches to
 * them and asks the layer manager for the tile meshes their routes cross. Items are added and
 * removed through synchronized methods; removed items wait until the next render so their painters
 * are destroyed with a live graphic context. A shared listener turns each item's update
 * notification into a requestRender call. render also refreshes the camera that onTouch uses to
 * turn a screen point into a geographic hit box.
 */
package app.route.items;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.NTNvCamera;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import app.geo.BoundingBox;

import app.gl.GraphicContext;

import app.input.TouchEvent;

import app.map.render.RenderContext;

import control.LayerManager;

import layer.BaseLayer;

public class RouteLayer extends BaseLayer
{
    /**
     * Orders by route priority ascending, so after sorting the highest-priority item sits last: it
     * is drawn last and is offered touches first because onTouch walks the list backwards. Equal
     * priorities compare as 0.
     */
    private static final Comparator PRIORITY_COMPARATOR = new Comparator() {

        public int comparePriority(RouteOverlayItem item1, RouteOverlayItem item2)
        {
            if (item1.getPriority() > item2.getPriority())
            {
                return 1;
            }
            return item1.getPriority() >= item2.getPriority() ? 0 : -1;
        }

        @Override
        public int compare(Object arg0, Object arg1) {
            return comparePriority((RouteOverlayItem)arg0, (RouteOverlayItem)arg1);
        }

    };

    /**
     * Touch tolerance in pixels, 28 scaled by density; at density 2 it is 56.
     */
    private int touchRadius;
    private final List items = Collections.synchronizedList(new LinkedList());
    /**
     * Items taken out by removeItem and waiting for render to destroy their painters.
     */
    private final List removedItems = Collections.synchronizedList(new LinkedList());
    private final RouteOverlayItem.UpdateListener updateListener;
    /**
     * Set from outside; requestMeshes does work only while it is true and resets it before
     * scanning.
     */
    private boolean labelsDirty;
    private final LayerManager tileQueue;
    private NTNvCamera camera;
    private Context context;

    public RouteLayer(Context context, RenderContext mapContext)
    {
        super(mapContext);
        labelsDirty = false;
        this.context = context;
        tileQueue = mapContext.getLayerManager();
        touchRadius = (int)(28F * context.getResources().getDisplayMetrics().density);
        // Shared by every added item, so any item's notifyUpdate schedules a new frame of this
        // layer.
        updateListener = new RouteOverlayItem.UpdateListener() {

            @Override
            public void onUpdate()
            {
                requestRender();
            }

        };
        camera = new NTNvCamera();
    }

    /**
     * For each item with an enabled mesh source, gets mesh names for the current map state and
     * camera adapter and passes them, de-duplicated in their original order by the LinkedHashSet,
     * to the layer manager. Items with no source, or a null or empty list, are skipped; one
     * request is made per item.
     */
    private synchronized void requestMeshes(RenderContext mapContext)
    {
        if (!labelsDirty)
        {
            return;
        }
        labelsDirty = false;
        TileMeshSource meshSource;
        String meshList[];
        LinkedHashSet set;
        for (Iterator iterator = items.iterator(); iterator.hasNext();)
        {
            RouteOverlayItem item = (RouteOverlayItem)iterator.next();
            meshSource = item.getMeshSource();
            if (meshSource == null || !meshSource.isEnabled())
            {
                continue;
            }
            meshList = meshSource.getMeshList(mapContext.getMapState(), mapContext.getCameraAdapter());
            if (meshList == null || meshList.length <= 0)
            {
                continue;
            }
            ArrayList meshNames = new ArrayList(Arrays.asList(meshList));
            set = new LinkedHashSet(meshNames);
            tileQueue.requestMeshes(set);
        }

    }

    private void updateCamera(RenderContext mapContext)
    {
        camera.set(mapContext.getMapState());
    }

    @Override
    public synchronized void onUnload()
    {
        RouteOverlayItem item;
        for (Iterator iterator = items.iterator(); iterator.hasNext(); item.unload())
        {
            item = (RouteOverlayItem)iterator.next();
        }

        RouteOverlayItem item1;
        for (Iterator iterator1 = removedItems.iterator(); iterator1.hasNext(); item1.unload())
        {
            item1 = (RouteOverlayItem)iterator1.next();
        }

    }

    @Override
    public void prepare(GraphicContext graphicContext)
    {
    }

    @Override
    public void onDestroy()
    {
    }

    @Override
    protected synchronized void render(GraphicContext graphicContext, RenderContext mapContext)
    {
        RouteOverlayItem item;
        // Painter destruction for removed items runs here, where a graphic context is available,
        // before the list is cleared.
        for (Iterator iterator = removedItems.iterator(); iterator.hasNext(); item.destroyPainters(graphicContext))
        {
            item = (RouteOverlayItem)iterator.next();
        }

        removedItems.clear();
        // With no items the camera is not refreshed, so onTouch keeps using the state from the
        // last frame that had items.
        if (items.isEmpty())
        {
            return;
        }
        try
        {
            // Sorted every frame so priority changes take effect on the next render; if sorting
            // throws IllegalArgumentException the list keeps its current order and drawing
            // continues.
            Collections.sort(items, PRIORITY_COMPARATOR);
        }
        catch (IllegalArgumentException ignored) { }
        updateCamera(mapContext);
        mapContext.getMapState().setProjectionPerspective();
        // Each item draws with the map state as its projection camera and with the current floor
        // data.
        for (Iterator iterator1 = items.iterator(); iterator1.hasNext(); ((RouteOverlayItem)iterator1.next()).render2(graphicContext, mapContext.getMapState(), mapContext.getFloorData())) { }
        // Mesh requests run after drawing, using this frame's map state.
        requestMeshes(mapContext);
    }

    @Override
    protected synchronized boolean onTouch(TouchEvent touchEvent)
    {
        // CLEAR goes to every item with no hit box so each can cancel a pending press; it is never
        // consumed.
        if (touchEvent.getAction() == TouchEvent.TouchAction.CLEAR)
        {
            for (Iterator iterator2 = items.iterator(); iterator2.hasNext(); ((RouteOverlayItem)iterator2.next()).onTouchEvent(touchEvent, null)) { }
            return false;
        }
        // Touches inside the camera's sky rectangle are ignored.
        if (camera.getSkyRect().contains(touchEvent.getPoint().x, touchEvent.getPoint().y))
        {
            return false;
        }
        // square hit box of touchRadius pixels around the touched location
        NTGeoLocation geoLocation = camera.clientToWorld(touchEvent.getPoint().x, touchEvent.getPoint().y);
        // Converts the pixel tolerance to degrees at the touched point and zoom. Example: 56
        // pixels at 0.0001 degrees per pixel gives a span of 0.0056, so the box reaches 0.0028
        // degrees each way in latitude and longitude.
        double touchSpan = touchRadius * com.sysazo.components.map3.util.MapScaleUtils.getDegreesPerPixel(geoLocation, camera.getTileZoomLevel(), camera.getTileSize());
        double halfSpan = touchSpan / 2D;
        NTGeoLocation minLatLon = new NTGeoLocation(geoLocation.getLatitude() - halfSpan, geoLocation.getLongitude() - halfSpan);
        NTGeoLocation maxLatLon = new NTGeoLocation(geoLocation.getLatitude() + halfSpan, geoLocation.getLongitude() + halfSpan);
        BoundingBox boundingBox = new BoundingBox(minLatLon, maxLatLon);
        RouteOverlayItem item;
        // Walks from the end, highest priority first; the first item that handles the touch ends
        // the search.
        for (ListIterator iterator = items.listIterator(items.size()); iterator.hasPrevious(); )
        {
            item = (RouteOverlayItem)iterator.previous();
            if (item.onTouchEvent(touchEvent, boundingBox))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Null is ignored; each added item gets the layer's update listener, and duplicates are not
     * checked.
     */
    public synchronized void addItem(RouteOverlayItem overlayItem)
    {
        if (overlayItem == null)
        {
            return;
        } else
        {
            overlayItem.setUpdateListener(updateListener);
            items.add(overlayItem);
            return;
        }
    }

    /**
     * True when any visible item's route touches the box; unlike onTouch, list order and touch
     * state play no part.
     */
    public synchronized boolean hasItemAt(BoundingBox rect)
    {
        RouteOverlayItem item;
        for (Iterator iterator = items.iterator(); iterator.hasNext();)
        {
            item = (RouteOverlayItem)iterator.next();
            if (item.isVisible() && item.touchWithin(rect))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Only items actually present are queued for painter destruction, so removing an unknown item
     * does nothing.
     */
    public synchronized void removeItem(RouteOverlayItem overlayItem)
    {
        if (items.remove(overlayItem))
        {
            removedItems.add(overlayItem);
        }
    }

    public void setLabelsDirty(boolean dirty)
    {
        labelsDirty = dirty;
    }

}
