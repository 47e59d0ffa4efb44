/*
 * Builds and owns the drawing objects for one route search result: two painted route items and two
 * route overlays, each made from the result's native pointer. The constructor makes the primary
 * renderer with solid painters and the secondary one with arrow painters, and creates both
 * overlays hidden. Callers reach them through the getters and call release when done, after which
 * every getter returns null.
 */
package app.route3;

import android.content.Context;

import com.sysazo.components.routesearch.route.NTNvRouteResult;

import app.route.items.PaintedRouteItem;
import map.route.RoutePainters;
import overlay.RouteOverlay;

/**
 * ルート結果の描画用オブジェクトを保持するクラス。
 */
public class RouteResultHolder {

    /**
     * Native handle of the route result, copied once in the constructor and set to 0 by release.
     */
    private long routeResultPointer;
    private RouteOverlay primaryOverlay;
    private RouteOverlay secondaryOverlay;
    private PaintedRouteItem primaryRenderer;
    private PaintedRouteItem secondaryRenderer;

    /**
     * Every renderer and overlay is given the same pointer from route.getRouteResult().
     */
    public RouteResultHolder(Context context, com.sysazo.components.routesearch.route.RouteResultHolder route) {
        NTNvRouteResult routeResult = route.getRouteResult();
        routeResultPointer = routeResult.getRouteResultPointer();
        primaryRenderer = createSecondRenderer(context, routeResult);
        secondaryRenderer = createFirstRenderer(context, routeResult);
        primaryOverlay = createOverlay(context, routeResult);
        secondaryOverlay = createOverlay(context, routeResult);
    }

    /**
     * Overlays start invisible, so nothing shows until a caller makes one visible.
     */
    private RouteOverlay createOverlay(Context context, NTNvRouteResult routeResult) {
        RouteOverlay overlay = new RouteOverlay(context, routeResult.getRouteResultPointer());
        overlay.setVisible(false);
        return overlay;
    }

    private PaintedRouteItem createFirstRenderer(Context context, NTNvRouteResult route) {
        return new PaintedRouteItem(context, route.getRouteResultPointer(), RoutePainters.createArrowPainters(context));
    }

    private PaintedRouteItem createSecondRenderer(Context context, NTNvRouteResult route) {
        return new PaintedRouteItem(context, route.getRouteResultPointer(), RoutePainters.createSolidPainters(context));
    }

    /**
     * Each object is destroyed and then nulled, so a second call to release skips it rather than
     * destroying it again.
     */
    public void release() {
        routeResultPointer = 0;
        if (primaryRenderer != null) {
            primaryRenderer.destroy();
            primaryRenderer = null;
        }
        if (secondaryRenderer != null) {
            secondaryRenderer.destroy();
            secondaryRenderer = null;
        }

        if (primaryOverlay != null) {
            primaryOverlay.destroy();
            primaryOverlay = null;
        }

        if (secondaryOverlay != null) {
            secondaryOverlay.destroy();
            secondaryOverlay = null;
        }
    }

    public RouteOverlay getPrimaryOverlay() {
        return primaryOverlay;
    }

    public PaintedRouteItem getSecondaryRenderer() {
        return secondaryRenderer;
    }

    public PaintedRouteItem getPrimaryRenderer() {
        return primaryRenderer;
    }

    public RouteOverlay getSecondaryOverlay() {
        return secondaryOverlay;
    }

}
