/*
 * Keeps the route figures for drawing, with no duplicates by equals. add and remove each ask for a
 * redraw through invalidate, and getFigures returns a copy taken under the manager's lock, so a
 * caller can walk it while other threads add or remove.
 */
package com.sysazo.components.map3.render.manager.route;

import com.sysazo.components.map3.render.manager.NTAbstractGLManager;

import java.util.ArrayList;
import java.util.List;

import app.map.render.MapGLContext;

import app.route.items.RouteOverlayItem;

/**
 * A manager that holds the route figures drawn on the map.
 */
public class NTRouteManager extends NTAbstractGLManager {

    private final List<RouteOverlayItem> figures = new ArrayList<>();

    public NTRouteManager(MapGLContext mapGLContext) {
        super(mapGLContext);
    }

    @Override
    public void init() {
    }

    public synchronized void add(RouteOverlayItem figure) {
        if (!figures.contains(figure)) {
            figures.add(figure);
        }
        // Runs even when the figure was already held, so a repeated add still triggers a redraw.
        invalidate();
    }

    public synchronized void remove(RouteOverlayItem figure) {
        figures.remove(figure);
        invalidate();
    }

    public synchronized List<RouteOverlayItem> getFigures() {
        return new ArrayList<>(figures);
    }
}
