/*
 * Base class for a route item drawn by RouteLayer: it wraps a native route, exposes its priority,
 * visibility and hit test, and runs a small press state machine for touches. A touch that hits a
 * touchable, visible item moves NORMAL to PRESSED on touch down, and a later long press or touch
 * up moves it back to NORMAL with the matching callback; drag and CLEAR cancel the press. Every
 * state change calls notifyUpdate, which RouteLayer turns into a render request. Subclasses supply
 * the mesh source and render2.
 */
package app.route.items;

import android.content.Context;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvRoute;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import app.geo.BoundingBox;

import app.gl.GraphicContext;

import app.input.TouchEvent;

import app.screen.Point2;

public abstract class RouteOverlayItem
{
    public static interface UpdateListener
    {
        void onUpdate();
    }

    public static enum TouchState
    {
        NORMAL, PRESSED;

        private TouchState()
        {
        }
    }

    private final NTNvRoute route;
    private List segments;
    /**
     * Stroke painters owned by this item; they are destroyed or unloaded only while loadedPainters
     * is non-null.
     */
    private final List painters = new LinkedList();
    /**
     * touchable gates whether the item reacts to touches at all, while touchEnabled set to false
     * makes a hit item swallow the touch without changing state.
     */
    private boolean touchable;
    private boolean touchEnabled;
    private TouchState touchState;
    private UpdateListener updateListener;
    private List loadedPainters;
    private float reduction;

    public RouteOverlayItem(Context context, NTNvRoute route, List segments)
    {
        touchable = false;
        touchEnabled = true;
        this.route = route;
        this.segments = segments;
        // Reduction is 3 pixels scaled by density, e.g. 6 at density 2, and is handed to the
        // native route once here.
        reduction = context.getResources().getDisplayMetrics().density * 3F;
        route.setManhattanReduction(reduction);
        resetTouchState();
    }

    private void onTap(Point2 screenPoint)
    {
    }

    private void onLongPress(Point2 screenPoint)
    {
    }

    private void onPress()
    {
    }

    private void resetTouchState()
    {
        touchState = TouchState.NORMAL;
    }

    /**
     * Returns to NORMAL and requests a redraw only if a press was active, so repeated CLEAR or
     * drag events cause no extra frames.
     */
    private void cancelPress()
    {
        if (touchState != TouchState.NORMAL)
        {
            resetTouchState();
            notifyUpdate();
        }
    }

    /**
     * Presses only from NORMAL; a second touch down while pressed returns false and is not
     * consumed.
     */
    private boolean handleTouchDown(TouchEvent touchEvent)
    {
        if (touchable && touchState == TouchState.NORMAL)
        {
            touchState = TouchState.PRESSED;
            notifyUpdate();
            onPress();
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * A long press ends the press, so the following touch up finds NORMAL and produces no tap.
     */
    private boolean handleLongPress(TouchEvent touchEvent)
    {
        if (touchState == TouchState.PRESSED)
        {
            touchState = TouchState.NORMAL;
            notifyUpdate();
            onLongPress(touchEvent.getPoint());
            return true;
        } else
        {
            return false;
        }
    }

    private boolean handleTouchUp(TouchEvent touchEvent)
    {
        if (touchState == TouchState.PRESSED)
        {
            touchState = TouchState.NORMAL;
            notifyUpdate();
            onTap(touchEvent.getPoint());
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Destroys the native route first, then the painters without a graphic context.
     */
    public synchronized void destroy()
    {
        route.destroy();
        destroyPainters(null);
        segments = null;
    }

    /**
     * Does nothing unless loadedPainters is set; afterwards the painter list is empty and
     * loadedPainters is null, so a second call returns at once.
     */
    public synchronized void destroyPainters(GraphicContext graphicContext)
    {
        if (loadedPainters == null)
        {
            return;
        }
        for (Iterator iterator = painters.iterator(); iterator.hasNext();)
        {
            INTNvGLStrokePainter solidPainter = (INTNvGLStrokePainter)iterator.next();
            solidPainter.destroy(graphicContext);
        }

        painters.clear();
        loadedPainters = null;
    }

    protected NTNvRoute getRoute()
    {
        return route;
    }

    abstract TileMeshSource getMeshSource();

    public int getPriority()
    {
        return route.getPriority();
    }

    /**
     * A null box, as sent with CLEAR, never hits.
     */
    protected synchronized boolean touchWithin(BoundingBox boundingBox)
    {
        if (boundingBox == null)
        {
            return false;
        } else
        {
            return route.touch(boundingBox);
        }
    }

    public boolean isVisible()
    {
        return route.isVisible();
    }

    protected void setUpdateListener(UpdateListener updateListener)
    {
        this.updateListener = updateListener;
    }

    /**
     * Releases painters on unload but keeps them in the list, unlike destroyPainters.
     */
    protected void unload()
    {
        if (loadedPainters == null)
        {
            return;
        }
        for (Iterator iterator = painters.iterator(); iterator.hasNext();)
        {
            INTNvGLStrokePainter painter = (INTNvGLStrokePainter)iterator.next();
            painter.onUnload();
        }

    }

    protected abstract void render2(GraphicContext graphicContext, NTNvProjectionCamera projectionCamera, NTFloorData floorData);

    /**
     * Notifies so the layer redraws, and its per-frame sort moves the item to its new place.
     */
    public void setPriority(int priority)
    {
        route.setPriority(priority);
        notifyUpdate();
    }

    /**
     * Checks run in order: CLEAR always cancels regardless of visibility; invisible or untouchable
     * items and misses return false so the layer tries the next item; a hit with touch disabled is
     * consumed silently. Only then is the action dispatched.
     */
    protected boolean onTouchEvent(TouchEvent touchEvent, BoundingBox boundingBox)
    {
        if (touchEvent.getAction() == TouchEvent.TouchAction.CLEAR)
        {
            cancelPress();
            return false;
        }
        if (!isVisible() || !touchable)
        {
            return false;
        }
        if (!touchWithin(boundingBox))
        {
            return false;
        }
        if (!touchEnabled)
        {
            return true;
        }
        if (touchEvent.getAction() == TouchEvent.TouchAction.TOUCH_DOWN)
        {
            if (handleTouchDown(touchEvent))
            {
                return true;
            }
        } else
        if (touchEvent.getAction() == TouchEvent.TouchAction.TOUCH_LONG_PRESS)
        {
            if (handleLongPress(touchEvent))
            {
                return true;
            }
        } else
        if (touchEvent.getAction() == TouchEvent.TouchAction.TOUCH_UP)
        {
            if (handleTouchUp(touchEvent))
            {
                return true;
            }
        } else
        if (touchEvent.getAction() == TouchEvent.TouchAction.TOUCH_DRAG)
        {
            // Drag cancels the press but returns false, so RouteLayer offers it to the next item.
            cancelPress();
        }
        return false;
    }

    protected void notifyUpdate()
    {
        if (updateListener != null)
        {
            updateListener.onUpdate();
        }
    }
}
