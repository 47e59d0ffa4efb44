/*
 * Hosts fourteen map feature modules for a MapContainerActivity context. The constructor builds
 * the modules into an insertion-ordered map, then creates the map layer and the MapController.
 * Each onHost lifecycle method calls the MapController and every module, in a fixed order per
 * method; onHostDestroy does this only on its first call. Typed getters fetch single modules by
 * key. The map fragment is found by a resource tag and cached once found. A Handler on the main
 * looper lets callers run work on the main thread.
 */
package app.mapcommon;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import biz.sysazo.fleet.R;

import app.mapcontainer.MapContainerActivity;
import app.navigation2.NavigationListener;
import app.map.layer2.BaseMapController;
import app.map.layer2.BikeRegulationController;
import app.map.layer2.CategorySearchController;
import app.map.layer2.CompassLayer;
import app.map.layer2.LocationLayer;
import app.map.layer2.MapDialogManager;
import app.map.layer2.MapFragmentParts;
import app.map.layer2.MapNotifyLayer;
import app.map.layer2.MapViewController;
import app.map.layer2.NavMapParts;
import app.map.layer2.NaviLocationLayer;
import app.map.layer2.RouteGuidanceLayer;
import app.map.layer2.RouteSessionController;
import app.map.layer2.RouteSpotOverlays;
import app.map.layer2.TrafficInfoLayer;
import map.MapController;
import map.MapMode;
import map2.LifecycleMapFragment;

import java.util.LinkedHashMap;

public abstract class MapFeatureHost extends ContextWrapper {
    
    /**
     * Each key is the simple class name of the class assigned to it in the static block below, and
     * it keys the module of that class. The classes share one package, so all fourteen keys
     * differ.
     */
    private static final String guidanceTag;
    private static final String routeTag;
    private static final String searchTag;
    private static final String reroutingTag;
    private static final String cameraTag;
    private static final String voiceTag;
    private static final String trafficTag;
    private static final String notifyTag;
    private static final String displayTag;
    private static final String mapTag;
    private static final String navigationTag;
    private static final String ruleTag;
    private static final String shareTag;
    private static final String settingsTag;

    static {
        guidanceTag = NavMapParts.class.getSimpleName();
        routeTag = MapViewController.class.getSimpleName();
        searchTag = CompassLayer.class.getSimpleName();
        reroutingTag = RouteSpotOverlays.class.getSimpleName();
        cameraTag = RouteSessionController.class.getSimpleName();
        voiceTag = LocationLayer.class.getSimpleName();
        trafficTag = TrafficInfoLayer.class.getSimpleName();
        notifyTag = MapNotifyLayer.class.getSimpleName();
        displayTag = BikeRegulationController.class.getSimpleName();
        mapTag = MapFragmentParts.class.getSimpleName();
        navigationTag = CategorySearchController.class.getSimpleName();
        ruleTag = RouteGuidanceLayer.class.getSimpleName();
        shareTag = NaviLocationLayer.class.getSimpleName();
        settingsTag = MapDialogManager.class.getSimpleName();

    }

    private Context hostContext;
    /**
     * Two different MapController types are held: this field is map.MapController, returned by
     * getMapController, while mapLayer is app.map.controller.MapController, from createMapLayer.
     */
    private MapController mapController;
    /**
     * Raw map from tag to module. Its insertion order drives every lifecycle loop, and each value
     * must be a BaseMapController because the loops cast to it.
     */
    private final LinkedHashMap modules = new LinkedHashMap();
    private app.map.controller.MapController mapLayer = null;
    private LifecycleMapFragment mapFragment;
    /**
     * Bound to the main looper when the host is built, so it posts to the main thread whichever
     * thread constructs the host.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by onHostDestroy so that its work runs at most once; no other method reads it.
     */
    private boolean destroyed = false;

    public MapFeatureHost(Context context) {
        super(context);
        this.hostContext = context;
        // Looked up before the modules exist. It is null if the fragment is not yet added, in
        // which case getMapFragment retries.
        this.mapFragment = findMapFragment();
        initModules();
    }

    private void initModules() {
        // Modules are created before mapLayer and mapController are set, so a module constructor
        // that calls getMapLayer or getMapController here gets null. The put order, with
        // CategorySearchController after NaviLocationLayer, is the order every lifecycle loop
        // follows.
        modules.put(guidanceTag, new NavMapParts(this));
        modules.put(routeTag, new MapViewController(this));
        modules.put(searchTag, new CompassLayer(this));
        modules.put(reroutingTag, new RouteSpotOverlays(this));
        modules.put(cameraTag, new RouteSessionController(this));
        modules.put(voiceTag, new LocationLayer(this));
        modules.put(trafficTag, new TrafficInfoLayer(this));
        modules.put(notifyTag, new MapNotifyLayer(this));
        modules.put(displayTag, new BikeRegulationController(this));
        modules.put(mapTag, new MapFragmentParts(this));
        modules.put(ruleTag, new RouteGuidanceLayer(this));
        modules.put(shareTag, new NaviLocationLayer(this));
        modules.put(navigationTag, new CategorySearchController(this));
        modules.put(settingsTag, new MapDialogManager(this));
        this.mapLayer = createMapLayer();
        this.mapController = new MapController(this);

    }

    private LifecycleMapFragment findMapFragment() {
        // The tag comes from a string resource. A missing fragment, or one of another type, yields
        // null rather than an exception.
        String tag = getMapActivity().getString(R.string.map_fragment_tag);
        Fragment fragment = getMapActivity().getSupportFragmentManager().findFragmentByTag(tag);
        return fragment instanceof LifecycleMapFragment ? (LifecycleMapFragment) fragment : null;
    }

    /**
     * The modules are created first (the map view and the parts view), then the controller starts
     * the map: unloadMap is the controller's map start (the state's onStartMap).
     */
    public void onHostCreate() {
        for (Object item : this.modules.values()) {
            ((BaseMapController) item).onCreate();
        }
        this.mapController.unloadMap();
    }

    /**
     * A host kept over a new activity: the controller reapplies its settings, then the modules
     * refresh.
     */
    public void onHostRecreate() {
        this.mapController.refreshState();
        for (Object item : this.modules.values()) {
            ((BaseMapController) item).onRefresh();
        }
    }

    public void onHostPause() {
        this.mapController.onStart();
        for (Object item : this.modules.values()) {
            ((BaseMapController) item).onPause();
        }
        // A finishing activity is torn down here at once, after the modules pause; the destroyed
        // flag makes any later onHostDestroy call a no-op.
        if (getMapActivity().isFinishing()) onHostDestroy();
    }

    public void onHostStart() {
        this.mapController.onStop();
        for (Object item : this.modules.values()) {
            ((BaseMapController) item).onStart();
        }
    }

    public void onHostResume() {
        this.mapController.releaseMap();
        for (Object item : this.modules.values()) {
            ((BaseMapController) item).onResume();
        }
    }

    public void onHostStop() {
        this.mapController.refreshMap();
        for (Object item : this.modules.values()) {
            ((BaseMapController) item).onStop();
        }
    }

    // メインスレッド上なら即時実行し、それ以外はメインスレッドへ投げる
    public void runOnMainThread(Runnable runnable) {
        if (Thread.currentThread() == mainHandler.getLooper().getThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public void postToMain(Runnable runnable) {
        // Always queues, even on the main thread, so the runnable runs after the current message
        // finishes, unlike runOnMainThread.
        mainHandler.post(runnable);
    }

    public void onHostSaveState() {
        for (Object item : this.modules.values()) {
            ((BaseMapController) item).onSaveState();
        }
        this.mapController.saveState();
    }

    /**
     * Called from the constructor through initModules, before the subclass's field initializers
     * and constructor body have run, so an override must not depend on them. Its result is what
     * getMapLayer and getController return.
     */
    protected abstract app.map.controller.MapController createMapLayer();

    public MapContainerActivity getMapActivity() {
        // Casts on every call; a context of any other type throws ClassCastException, already
        // during construction through findMapFragment.
        return (MapContainerActivity) this.hostContext;
    }

    public CategorySearchController getNavigationModule() {
        // The key and the cast must name the same class as the matching put in initModules, or
        // this cast fails.
        return (CategorySearchController) this.modules.get(navigationTag);
    }

    public BikeRegulationController getDisplayModule() {
        return (BikeRegulationController) this.modules.get(displayTag);
    }

    public RouteSessionController getCameraModule() {
        return (RouteSessionController) this.modules.get(cameraTag);
    }

    public MapViewController getRouteModule() {
        return (MapViewController) this.modules.get(routeTag);
    }

    public NavigationListener getLocationProvider() {
        // Not cached: asks the activity for its user session on each call.
        return getMapActivity().getUserSession();
    }

    public app.map.controller.MapController getMapLayer() {
        return this.mapLayer;
    }

    public MapDialogManager getSettingsModule() {
        return (MapDialogManager) this.modules.get(settingsTag);
    }

    public LifecycleMapFragment getMapFragment() {
        // Retries the lookup while the cached value is null, so a fragment added after
        // construction is found. Once found, it is kept even if it is later removed.
        if (this.mapFragment == null) this.mapFragment = findMapFragment();
        return this.mapFragment;
    }

    public NavMapParts getGuidanceModule() {
        return (NavMapParts) modules.get(guidanceTag);
    }

    public MapFragmentParts getMapModule() {
        return (MapFragmentParts) modules.get(mapTag);
    }

    public MapController getMapController() {
        return this.mapController;
    }

    public abstract MapMode createMapRenderer();

    public RouteSpotOverlays getReroutingModule() {
        return (RouteSpotOverlays) modules.get(reroutingTag);
    }

    public LocationLayer getVoiceModule() {
        return (LocationLayer) modules.get(voiceTag);
    }

    public RouteGuidanceLayer getNavigationManager() {
        // Alias of getRuleModule. Likewise, getRouteLayer mirrors getCameraModule and
        // getController mirrors getMapLayer.
        return getRuleModule();
    }

    public RouteSessionController getRouteLayer() {
        return getCameraModule();
    }

    public app.map.controller.MapController getController() {
        return getMapLayer();
    }

    public RouteGuidanceLayer getRuleModule() {
        return (RouteGuidanceLayer) modules.get(ruleTag);
    }

    public NaviLocationLayer getShareModule() {
        return (NaviLocationLayer) modules.get(shareTag);
    }

    public MapNotifyLayer getNotifyModule() {
        return (MapNotifyLayer) modules.get(notifyTag);
    }

    public CompassLayer getSearchModule() {
        return (CompassLayer) modules.get(searchTag);
    }

    public TrafficInfoLayer getTrafficModule() {
        return (TrafficInfoLayer) modules.get(trafficTag);
    }

    public void onHostLowMemory() {
        // Modules get onLowMemory first, then the controller gets unloadMap, the same call that
        // ends onHostCreate.
        for (Object item : modules.values()) {
            ((BaseMapController) item).onLowMemory();
        }
        this.mapController.unloadMap();
    }

    public void onHostConfigChanged(Configuration configuration) {
        this.mapController.onConfigurationChanged(configuration);
        for (Object item : modules.values()) {
            ((BaseMapController) item).onConfigurationChanged(configuration);
        }
    }

    public void onHostDestroy() {
        // A second call, for example after onHostPause has already handled a finishing activity,
        // does nothing. The controller's onPause precedes each module's onDestroy.
        if (!this.destroyed) {
            destroyed = true;
            this.mapController.onPause();
            for (Object item : modules.values()) {
                ((BaseMapController) item).onDestroy();
            }
        }
    }

}
