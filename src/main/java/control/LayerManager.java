package control;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import app.geo.StrokeStyle;
import app.map.render.MapViewBase;
import app.traffic.model.MapTypes;

/**
 * The map's layer settings that the layers read and the view follows: the palette mode, the
 * location circle, the overlays drawn by the marker layer, the meshes to load ahead and where the
 * route layer sits. Changes the view must act on go to its listener. It also hands the managers
 * the view's layers they ask it for.
 */
public class LayerManager {

    /** The view's side: told of the changes it acts on. */
    public interface LayerListener {
        void onModeChanged(MapTypes.MapMode mode, MapTypes.DisplayTheme theme);

        void onPreloadChanged(LinkedHashSet set);

        void onRouteLayerChanged(MapTypes.RouteLayer layer);
    }

    private final MapViewBase view;
    private final LayerListener listener;
    private final List overlays = Collections.synchronizedList(new ArrayList());
    private boolean locationCircleEnabled;
    private StrokeStyle locationCircleStyle;
    private boolean refreshTimerActive;
    private MapTypes.RouteLayer routeLayer;

    public LayerManager(MapViewBase view, LayerListener listener) {
        this.view = view;
        this.listener = listener;
    }

    public void setPaletteTypeMode(MapTypes.MapMode mode, MapTypes.DisplayTheme theme) {
        listener.onModeChanged(mode, theme);
    }

    /** Asks for the given meshes to be loaded ahead. */
    public void requestMeshes(LinkedHashSet meshNames) {
        listener.onPreloadChanged(meshNames);
    }

    /** Where the traffic is drawn: over or under the route. */
    public void setLayer(MapTypes.RouteLayer layer) {
        if (layer == routeLayer) {
            return;
        }
        routeLayer = layer;
        listener.onRouteLayerChanged(layer);
    }

    public List getOverlays() {
        synchronized (overlays) {
            return new ArrayList(overlays);
        }
    }

    public boolean isEnabled() {
        return locationCircleEnabled;
    }

    public StrokeStyle getStyle() {
        return locationCircleStyle;
    }

    public void setRefreshTimerActive(boolean active) {
        refreshTimerActive = active;
    }

    public app.crowd.CrowdInfoLayer getCrowdInfoLayer() {
        return view.getFacilityLayer();
    }

    public app.weather.forecast.WeatherForecastLayer getWeatherInfoLayer() {
        return view.getTextLayer();
    }

    /** The view's layers under the names the overlay managers know them by. */
    public GestureHandler getOverlayManager() {
        return view.getLayers();
    }
}
