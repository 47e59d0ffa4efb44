/*
 * Groups tile overlay layers under one layer: load, render, unload and destroy calls are forwarded
 * to every child, and rendering first orders the children by priority. Children are registered
 * under a key so they can be looked up later with getChild.
 */
package map.overlay.tile;

import app.gl.GraphicContext;
import app.input.TouchEvent;
import app.map.render.RenderContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import layer.BaseLayer;

public class TileOverlayGroup extends BaseLayer {

    /**
     * Subtracts priorities, so lower priority sorts first; for example, priorities 3, 1, 2 render
     * as 1, 2, 3, and the highest is drawn last, on top.
     */
    private static final Comparator ORDER_COMPARATOR = new Comparator() {
        public int compareByOrder(TileOverlayLayer layer, TileOverlayLayer other) {
            return layer.getPriority() - other.getPriority();
        }

        @Override
        public int compare(Object o, Object o1) {
            return compareByOrder((TileOverlayLayer) o, (TileOverlayLayer) o1);
        }
    };

    private final List children = new ArrayList();
    private final Map childrenByKey = new HashMap();

    public TileOverlayGroup(RenderContext renderContext) {
        super(renderContext);
    }

    @Override
    public void onLoad(GraphicContext graphicContext) {
        for (TileOverlayLayer layer : (List<TileOverlayLayer>) children) {
            layer.onLoad(graphicContext);
        }
    }

    @Override
    protected void onRender(GraphicContext graphicContext, RenderContext renderContext) {
        try {
            // Sorted again every frame, so priority changes made through setPriority apply on the
            // next render; an IllegalArgumentException from the sort is ignored.
            Collections.sort(children, ORDER_COMPARATOR);
        } catch (IllegalArgumentException e) {
        }
        for (TileOverlayLayer layer : (List<TileOverlayLayer>) children) {
            layer.onRender(graphicContext, renderContext);
        }
    }

    @Override
    protected boolean onTouchEvent(TouchEvent touchEvent) {
        // Never consumes touches.
        return false;
    }

    public TileOverlayLayer getChild(String key) {
        // An unknown key gives null.
        if (!childrenByKey.containsKey(key)) {
            return null;
        }
        return (TileOverlayLayer) childrenByKey.get(key);
    }

    /**
     * A repeated key points the map at the new layer, while the earlier layer stays in the list
     * and is still loaded and rendered.
     */
    public void addChild(String key, TileOverlayLayer layer) {
        children.add(layer);
        childrenByKey.put(key, layer);
    }

    @Override
    public void onDestroy() {
        for (TileOverlayLayer layer : (List<TileOverlayLayer>) children) {
            layer.onDestroy();
        }
    }

    @Override
    public void onUnload() {
        for (TileOverlayLayer layer : (List<TileOverlayLayer>) children) {
            layer.onUnload();
        }
    }
}
