/*
 * Maps the names that the map engine's managers ask for onto the layers a MapViewBase holds. Each
 * getter makes one call to the view and caches nothing, so it returns whatever layer the view has
 * at that moment. The names on the two sides do not match: getRoadLayer returns the view's map
 * info layer, while the view's road layer comes back from getCustomizedRouteLayer.
 */
package control;

import app.building.BuildingLayer;
import app.datasource.DataSourceLayer;
import app.indoor.IndoorCanvas;
import app.lorvano.LorvaNoLayer;
import app.map.label.LabelLayer;
import app.map.layer.PolygonLayer;
import compass.CompassLayer;
import app.map.render.MapViewBase;
import app.marker2.ItemLayer;
import app.routeoverlay.RouteOverlayLayer;
import app.traffic.TrafficOverlay;
import map.road.RoadLayer;
import overlay.MapMarker;
import typhoon.overlay.TyphoonLayer;
import map.traffic.overlay.TrafficLayer;

/**
 * Hands the map engine's managers the view's layers, under the names the managers know them by.
 */
public class GestureHandler {

    private final MapViewBase view;

    public GestureHandler(MapViewBase view) {
        this.view = view;
    }

    public PolygonLayer getAnnotationAlongLineLayer() {
        return view.getOverlayController();
    }

    public BuildingLayer getBuildingLayer() {
        return view.getMeshLayer();
    }

    /**
     * This getter and getImageLabelLayer both return the view's icon overlay, so the two names
     * reach one layer object.
     */
    public LabelLayer getLabelLayer() {
        return view.getIconOverlay();
    }

    /**
     * Returns the other LabelLayer type, from app.map.layer, not the imported one that the label
     * getters return.
     */
    public app.map.layer.LabelLayer getSnowCoverLayer() {
        return view.getLabelLayer();
    }

    public LabelLayer getImageLabelLayer() {
        return view.getIconOverlay();
    }

    /**
     * The three indoor getters return the same type from three different view layers; keep each
     * pairing when changing one.
     */
    public IndoorCanvas getIndoorAreaLayer() {
        return view.getFloorLayer();
    }

    public IndoorCanvas getIndoorShapeLayer() {
        return view.getIndoorLayer();
    }

    public IndoorCanvas getIndoorPartsLayer() {
        return view.getIndoorFloorLayer();
    }

    public LorvaNoLayer getLorvaNoLayer() {
        return view.getLandmarkLayer();
    }

    public ItemLayer getMarkAnnotationLayer() {
        return view.getMarkerGroup();
    }

    public MapMarker getNoteAnnotationLayer() {
        return view.getCursorLayer();
    }

    public CompassLayer getOneWayAnnotationLayer() {
        return view.getCompassLayer();
    }

    public RoadLayer getRoadLayer() {
        return view.getMapInfoLayer();
    }

    public RouteOverlayLayer getSoldaVoLayer() {
        return view.getCongestionLayer();
    }

    public TrafficLayer getFineTrafficLayer() {
        return view.getTransitLayer();
    }

    public maprender.traffic.TrafficLayer getRegulationTrafficLayer() {
        return view.getGuideLayer();
    }

    public TyphoonLayer getTyphoonLayer() {
        return view.getSpotLayer();
    }

    public TrafficOverlay getTrafficOverlay() {
        return view.getRouteOverlay();
    }

    public DataSourceLayer getRainfallGradationLayer() {
        return view.getPathLayer();
    }

    public map.busroute.BusRouteLayer getBusRouteLayer() {
        return view.getGuidanceLayer();
    }

    public app.render.UvRaysLayer getUvRaysLayer() {
        return view.getTileLayer();
    }

    public app.route.segment.SegmentOverlay getCustomizedRouteLayer() {
        return view.getRoadLayer();
    }
}
