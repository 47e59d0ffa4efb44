package app.map.render;

import com.sysazo.components.common.location.NTDatum;

import android.content.Context;
import android.view.View;

import app.building.BuildingLayer;
import app.datasource.DataSourceLayer;
import app.gl.GraphicContext;
import app.gl.GraphicContextImpl;
import app.indoor.IndoorCanvas;
import app.lorvano.LorvaNoLayer;
import app.map.label.LabelLayer;
import app.map.layer.PolygonLayer;
import compass.CompassLayer;
import app.marker2.ItemLayer;
import app.routeoverlay.RouteOverlayLayer;
import app.traffic.TrafficOverlay;
import control.CameraAdapter;
import control.GestureHandler;
import control.LayerManager;
import map.road.RoadLayer;
import overlay.MapMarker;
import typhoon.overlay.TyphoonLayer;
import map.traffic.overlay.TrafficLayer;
import app.map.monitor.FrameMonitor;

/**
 * The base of the map's view: the surface the renderer draws on. The renderer calls the hooks
 * below on its own thread; the subclass owns the camera, the layers and the controllers, which
 * the map engine reaches through this base.
 */
public abstract class MapViewBase extends View implements RenderContext {

    private GraphicContext frameGraphics;

    public MapViewBase(Context context) {
        super(context);
    }

    public abstract GestureHandler getGestureHandler();

    public abstract LayerManager getLayerManager();

    public abstract CameraAdapter getCameraAdapter();

    public abstract FrameMonitor getFrameMonitor();

    /** This frame's meshes in WGS84, whatever the view's datum. */
    public abstract String[] calcWgs84MeshArray();

    /** The meshes of this frame's draw area. */
    public abstract String[] getDrawRectMeshArray();

    /** The route layer, where the route overlay items are drawn. */
    public abstract app.route.items.RouteLayer getTrafficLayer();

    /** Asks for a redraw. */
    public abstract void refresh();

    public abstract PolygonLayer getOverlayController();

    public abstract BuildingLayer getMeshLayer();

    public abstract LabelLayer getIconOverlay();

    public abstract app.map.layer.LabelLayer getLabelLayer();

    /** The layer settings, as the traffic manager reaches them to place traffic by the route. */
    public LayerManager getTrafficController() {
        return getLayerManager();
    }

    /** The view's layer set, as the weather managers reach their layers. */
    public MapViewBase getLayerSet() {
        return this;
    }

    /** The datum the view draws in. */
    public NTDatum getBaseDatum() {
        return getDatum();
    }

    public abstract station.StationLayer getStationLayer();

    /** Turns a tile zoom level into the mesh level the map data is drawn at. */
    public interface MeshLevelConverter {
        int toMeshLevel(float tileZoomLevel);
    }

    /** The whole level under the zoom, as the camera draws its meshes by default. */
    public MeshLevelConverter getMeshLevelConverter() {
        return tileZoomLevel -> (int) Math.floor(tileZoomLevel);
    }

    /** The view's layers, under the names the managers know them by. */
    public GestureHandler getLayers() {
        return getGestureHandler();
    }

    public abstract IndoorCanvas getFloorLayer();

    public abstract IndoorCanvas getIndoorLayer();

    public abstract IndoorCanvas getIndoorFloorLayer();

    public abstract LorvaNoLayer getLandmarkLayer();

    public abstract ItemLayer getMarkerGroup();

    public abstract CompassLayer getCompassLayer();

    public abstract MapMarker getCursorLayer();

    public abstract RoadLayer getMapInfoLayer();

    public abstract RouteOverlayLayer getCongestionLayer();

    public abstract TyphoonLayer getSpotLayer();

    public abstract TrafficOverlay getRouteOverlay();

    public abstract TrafficLayer getTransitLayer();

    public abstract maprender.traffic.TrafficLayer getGuideLayer();

    public abstract DataSourceLayer getPathLayer();

    public abstract map.busroute.BusRouteLayer getGuidanceLayer();

    public abstract app.render.UvRaysLayer getTileLayer();

    public abstract app.crowd.CrowdInfoLayer getFacilityLayer();

    public abstract app.weather.forecast.WeatherForecastLayer getTextLayer();

    public abstract app.route.segment.SegmentOverlay getRoadLayer();

    /**
     * One frame of the surface, as the GL thread's frame callback runs it: the first one sizes the
     * surface, each draws the map.
     */
    public void drawFrame() {
        if (frameGraphics == null) {
            frameGraphics = new GraphicContextImpl(getContext());
            onResize(frameGraphics, getWidth(), getHeight());
        }
        onDraw(frameGraphics);
    }

    /** Frees what the view holds; the subclass frees its own first. */
    public void onDestroy() {
        if (frameGraphics != null) {
            onTearDown(frameGraphics);
            frameGraphics = null;
        }
    }

    /** The surface is going away while its graphics context is still valid. */
    protected abstract void onTearDown(GraphicContext graphics);

    protected abstract void onResize(GraphicContext graphics, int width, int height);

    protected abstract void onDraw(GraphicContext graphics);
}
