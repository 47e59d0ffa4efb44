/*
 * Map layer that holds TyphoonOverlay objects and draws only those whose forecast range equals the
 * layer's current range. The overlays are kept in a synchronized list. onDraw holds the list's
 * lock for both of its passes, so adds and clears made from other threads wait until a frame is
 * finished. Each frame first renders the projected shapes of every matching overlay, then draws
 * their screen-space icons and labels, so all sprites sit above every typhoon's areas.
 */
package typhoon.overlay;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import app.gl.GraphicContext;
import app.input.TouchEvent;
import layer.BaseLayer;
import app.traffic.model.MapTypes;
import app.map.render.MapState;
import app.map.render.RenderContext;

public class TyphoonLayer extends BaseLayer
{
    private Context context;
    /**
     * Raw list; each element is cast to TyphoonOverlay when it is read.
     */
    private final List overlays;
    private MapTypes.ForecastRange forecastRange;

    public TyphoonLayer(Context context, RenderContext renderContext) {
        super(renderContext);
        this.context = context;
        this.overlays = Collections.synchronizedList(new LinkedList());
        this.forecastRange = MapTypes.ForecastRange.THREE_DAYS;
    }

    @Override
    public void onDispose(GraphicContext graphicContext) {

    }

    @Override
    protected void onDraw(GraphicContext graphicContext, RenderContext renderContext) {
        // The same map state acts as the camera for both the projection pass and the sprite pass.
        MapState state = this.renderContext.getMapState();
        synchronized (this.overlays) {
            for (Object obj : this.overlays) {
                TyphoonOverlay overlay = (TyphoonOverlay) obj;
                if (!overlay.getForecastRange().equals(this.forecastRange)) continue;
                overlay.renderProjection(graphicContext, state);
            }

            for (Object obj : this.overlays) {
                TyphoonOverlay overlay = (TyphoonOverlay) obj;
                if (!overlay.getForecastRange().equals(this.forecastRange)) continue;
                overlay.draw(graphicContext, state);
            }
        }
    }

    @Override
    protected boolean onTouchEvent(TouchEvent touchEvent) {
        return false;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onUnload() {

    }

    public void addOverlay(TyphoonOverlay overlay) {
        // A null is ignored; the same overlay can be added more than once.
        if (overlay == null) return;
        synchronized (this.overlays) {
            this.overlays.add(overlay);
        }
    }

    public void addOverlays(List overlays) {
        if (overlays == null) return;
        // Each element is cast, so an element of another type throws ClassCastException; a null
        // element is skipped by addOverlay.
        for (Object obj : overlays) {
            TyphoonOverlay overlay = (TyphoonOverlay) obj;
            this.addOverlay(overlay);
        }
    }

    /**
     * Only removes the references; no overlay is disposed here.
     */
    public void clearOverlays() {
        synchronized (this.overlays) {
            this.overlays.clear();
        }
    }

    /**
     * Not synchronized with onDraw; the new range is used from the next frame on.
     */
    public void setForecastRange(MapTypes.ForecastRange forecastRange) {
        this.forecastRange = forecastRange;
    }
}
