/*
 * Render layer that draws every overlay supplied by the layer manager, using a pool of
 * MarkerRenderer objects matched by index to that frame's overlays. Each onRender copies the
 * overlay list into pendingItems, resizes the pool to the same count, updates and draws each
 * renderer in turn, then empties the list. onUnload drops the renderers' textures without
 * releasing them.
 */
package app.marker;

import android.content.Context;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import app.gl.GraphicContext;

import app.input.TouchEvent;

import app.overlay3.Overlay;

import layer.BaseLayer;
import control.LayerManager;
import app.map.render.RenderContext;

public class MarkerLayer extends BaseLayer {
    private final LayerManager markerSource;
    private Context context;
    private List pendingItems;
    private List renderers;

    public MarkerLayer(final Context context, final RenderContext renderContext) {
        super(renderContext);
        this.context = context;
        this.markerSource = renderContext.getLayerManager();
        this.pendingItems = new LinkedList();
        this.renderers = new LinkedList();
    }

    /**
     * Any change in count releases every renderer's texture and builds a fresh pool. An equal
     * count keeps the pool, so a renderer may be given a different overlay than in the last frame.
     */
    private void resizeRenderers(final GraphicContext graphicContext, final int n) {
        if (n == this.renderers.size()) {
            return;
        }
        synchronized (this.renderers) {
            final Iterator<Object> iterator = (Iterator<Object>) this.renderers.iterator();
            while (iterator.hasNext()) {
                ((MarkerRenderer) iterator.next()).release(graphicContext);
            }
            this.renderers.clear();
        }
        for (int i = 0; i < n; ++i) {
            this.renderers.add(new MarkerRenderer(this.context));
        }
    }

    @Override
    public void onInitialize(final GraphicContext graphicContext) {
    }

    @Override
    protected synchronized void onRender(final GraphicContext graphicContext, final RenderContext renderContext) {
        final List overlays = this.markerSource.getOverlays();
        if (overlays != null) {
            this.pendingItems.addAll(overlays);
        }
        int size = 0;
        if (this.pendingItems != null) {
            size = this.pendingItems.size();
        }
        this.resizeRenderers(graphicContext, size);
        for (int i = 0; i < size; ++i) {
            final MarkerRenderer markerRenderer = (MarkerRenderer) this.renderers.get(i);
            markerRenderer.update(renderContext, (Overlay) this.pendingItems.get(i));
            markerRenderer.draw(graphicContext, renderContext);
        }
        // Clearing stops overlays from piling up, since the next frame adds the manager's list
        // again.
        this.pendingItems.clear();
    }

    @Override
    protected boolean onTouchEvent(final TouchEvent touchEvent) {
        return false;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public synchronized void onUnload() {
        // reset only drops each texture reference; unlike release, it needs no graphic context.
        synchronized (this.renderers) {
            final Iterator<Object> iterator = (Iterator<Object>) this.renderers.iterator();
            while (iterator.hasNext()) {
                ((MarkerRenderer) iterator.next()).reset();
            }
        }
    }
}
