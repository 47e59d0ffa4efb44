/*
 * Adds and removes route items in the route layer, and tells the route module after each change.
 * setRoute and removeRoute edit the layer, call refresh and mark an update as pending. The next
 * onUpdate then sends ACTION_UPDATE_ROUTE once. Several changes made between two frames therefore
 * produce a single intent. isNear and isWithin test a location by turning a distance into a
 * bounding box and asking the layer for items inside it.
 */
package app.map.overlay3;

import android.content.Intent;

import com.sysazo.components.common.location.NTGeoLocation;

import app.geo.BoundingBox;
import app.gl.GraphicContext;
import app.map.render.MapGLContext;
import app.map.render.RenderContext;
import app.route.items.RouteLayer;
import app.route.items.RouteOverlayItem;

public class RouteUpdater extends OverlayBase {

    private static final ModuleType ROUTE_TARGET = ModuleType.ROUTE;
    private RouteLayer routeStore;
    private boolean routePending = false;

    /**
     * コンストラクタ
     *
     * @param context 描画コンテキスト
     */
    public RouteUpdater(MapGLContext context) {
        super(context);
    }

    private void sendRouteUpdate() {
        Intent intent = new Intent("com.sysazo.components.map3.render.handler.ACTION_UPDATE_ROUTE");
        this.context.sendModuleIntent(ROUTE_TARGET, intent);
    }

    @Override
    public void onInit() {
        this.routeStore = this.context.getControllers().getTrafficLayer();
    }

    @Override
    public void onUpdate(GraphicContext graphicContext, RenderContext renderContext) {
        // The flag is cleared only after sending, and only on the render path, so a change made
        // during a frame is picked up by a later one.
        if (this.routePending) {
            this.sendRouteUpdate();
            this.routePending = false;
        }
    }

    public void setRoute(RouteOverlayItem routeItem) {
        this.routeStore.addItem(routeItem);
        this.refresh();
        this.routePending = true;
    }

    public boolean isNear(NTGeoLocation location) {
        // Uses a fixed distance of 30 with isWithin.
        return this.isWithin(location, 30);
    }

    public boolean isWithin(NTGeoLocation location, float distance) {
        // The box is centred on the location with separate scale factors for latitude and
        // longitude; for a distance of 30, latDiff is about 2.695E-4 and lngDiff is about
        // 3.290E-4, giving a box twice those sizes.
        double radius = distance;
        double latDiff = radius * 8.983148616E-6;
        double lngDiff = radius * 1.0966382364E-5;
        double minLat = location.getLatitude() + -latDiff;
        double minLng = location.getLongitude() + -lngDiff;
        double maxLat = location.getLatitude() + latDiff;
        double maxLng = location.getLongitude() + lngDiff;
        return this.hasRouteIn(new BoundingBox(new NTGeoLocation(minLat, minLng), new NTGeoLocation(maxLat, maxLng)));
    }

    public boolean hasRouteIn(BoundingBox boundingBox) {
        return this.routeStore.hasItemAt(boundingBox);
    }

    public void removeRoute(RouteOverlayItem routeItem) {
        this.routeStore.removeItem(routeItem);
        this.refresh();
        this.routePending = true;
    }

}
