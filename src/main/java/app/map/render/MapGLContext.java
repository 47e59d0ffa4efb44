package app.map.render;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.map3.options.access.NTMapAccess;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTMapIndoorLoader;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.additiontile.NTAdditionTileManager;
import com.sysazo.components.map3.render.manager.annotation.NTMapAnnotationManager;
import com.sysazo.components.map3.render.manager.annotationalongline.NTAnnotationAlongLineManager;
import com.sysazo.components.map3.render.manager.crowdinfo.NTCrowdInfoManager;
import com.sysazo.components.map3.render.manager.customizedroute.NTCustomizedRouteManager;
import com.sysazo.components.map3.render.manager.uvrays.NTUvRaysManager;
import com.sysazo.components.map3.render.manager.weather.NTWeatherInfoManager;
import com.sysazo.components.map3.render.manager.definedregulation.NTDefinedRegulationManager;
import com.sysazo.components.map3.render.manager.geojsonfigure.NTGeoJsonFigureManager;
import com.sysazo.components.map3.render.manager.localmode.NTLocalModeManager;
import com.sysazo.components.map3.render.manager.maptile.NTMapTileManager;
import com.sysazo.components.map3.render.manager.rainfall.NTRainfallManager;
import com.sysazo.components.map3.render.manager.route.NTRouteManager;
import com.sysazo.components.map3.render.manager.worldwidemap.NTWorldwideMapManager;
import com.sysazo.components.map3.render.manager.palette.NTPaletteManager;
import com.sysazo.components.map3.render.manager.preloadmap.NTPreloadMapManager;
import com.sysazo.components.map3.render.manager.rainfallgardation.NTRainfallGradationManager;
import com.sysazo.components.map3.render.manager.snowcover.NTSnowCoverManager;
import com.sysazo.components.map3.render.manager.soldavo.NTSoldaVoManager;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficInfoManager;
import com.sysazo.components.map3.render.manager.typhoon.NTTyphoonManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.gl.GraphicContext;
import app.map.overlay3.CopyrightManager;
import app.map.overlay3.ModuleType;
import app.map.overlay3.OverlayBase;
import app.map.overlay3.PaletteManager;
import app.overlay.TextureCache;
import control.CameraAdapter;
import control.GestureHandler;
import control.LayerManager;
import app.map.monitor.FrameMonitor;

/**
 * The map engine's Java side for one map view: it holds the map access (the loaders), the
 * managers that draw the online layers, and hands the view's state to them. It is itself the
 * Android context (the view's) that the managers make their drawings with. The view drives it
 * through the lifecycle and frame calls.
 */
public class MapGLContext extends ContextWrapper implements RenderContext {

    /** The view's helpers, as the managers reach them. */
    public class MapHelper {

        /**
         * Inner class, so every getter reads the enclosing context's mapView at the moment of the
         * call rather than caching the helper.
         */
        public GestureHandler getGLLayerHelper() {
            return mapView.getGestureHandler();
        }

        public LayerManager getMapGLRendererHelper() {
            return mapView.getLayerManager();
        }

        public CameraAdapter getMapStatusHelper() {
            return mapView.getCameraAdapter();
        }

        /** Asks the view for a redraw. */
        public void invalidate() {
            // This is the listener set on every loader event in addOnlineManagers, and
            // OverlayBase.refresh reaches it through getMapHelper.
            mapView.refresh();
        }
    }

    /** The names of the tile sets the map access serves besides the base map. */
    public static class TileKeys {
        /**
         * Kept as given; getKeyNameList returns this same list object.
         */
        private final List<String> keyNameList;

        public TileKeys(List<String> keyNameList) {
            this.keyNameList = keyNameList;
        }

        public List<String> getKeyNameList() {
            return keyNameList;
        }
    }

    /**
     * Also passed to super; getResources and the receiver calls go straight to it.
     */
    private final Context context;
    private final MapViewBase mapView;
    /**
     * May be null: then no online managers are made, the loader loops in pause, destroy and the
     * frame calls are skipped, and getTileKeys returns null.
     */
    private final NTMapAccess mapAccess;
    private final boolean cacheEnable;
    private final NTDatum datum;
    private final MapHelper mapHelper = new MapHelper();
    /**
     * Registration order sets the order of lifecycle and frame calls, and find returns the first
     * match in this order.
     */
    private final List<NTAbstractGLManager> managers = new ArrayList<>();
    private final List<OverlayBase> overlays = new ArrayList<>();
    private final PaletteManager paletteManager;
    private final CopyrightManager copyrightManager;
    /**
     * Set by addManager when an NTPaletteManager is registered, not by getPaletteGLManager
     * directly.
     */
    private NTPaletteManager paletteGLManager;
    /**
     * This manager and the GeoJSON one are never added to managers, so they get no lifecycle or
     * frame calls from this context.
     */
    private final NTDefinedRegulationManager definedRegulationManager = new NTDefinedRegulationManager();
    private final NTGeoJsonFigureManager geoJsonFigureManager = new NTGeoJsonFigureManager();
    /**
     * started and initialized let addManager bring a late manager up to the phase the context has
     * already reached.
     */
    private boolean started;
    private boolean initialized;

    public MapGLContext(Context context, MapViewBase mapView, NTMapAccess mapAccess, boolean cacheEnable, NTDatum datum) {
        super(context);
        this.context = context;
        this.mapView = mapView;
        this.mapAccess = mapAccess;
        this.cacheEnable = cacheEnable;
        this.datum = datum;
        this.paletteManager = new PaletteManager(this);
        this.copyrightManager = new CopyrightManager(this);
        // Overlays are added first, and init, resume, pause and setupFrame call them before any
        // manager.
        overlays.add(paletteManager);
        overlays.add(copyrightManager);
        // Both flags are still false here, so addManager only registers these managers; they are
        // initialized later by init().
        addOnlineManagers();
    }

    /** The managers of the online layers whose data the map access serves. */
    private void addOnlineManagers() {
        if (mapAccess == null) {
            return;
        }
        if (mapAccess.getCrowdInfoLoader() != null) {
            addManager(new NTCrowdInfoManager(this, mapAccess.getCrowdInfoLoader()));
        }
        if (mapAccess.getUvRaysLoader() != null) {
            addManager(new NTUvRaysManager(this, mapAccess.getUvRaysLoader()));
        }
        // The customized route manager needs both loaders; with only one, none is made.
        if (mapAccess.getCustomizedRouteInfoLoader() != null && mapAccess.getCustomizedRouteShapeLoader() != null) {
            addManager(new NTCustomizedRouteManager(this, mapAccess.getCustomizedRouteInfoLoader(),
                    mapAccess.getCustomizedRouteShapeLoader()));
        }
        if (mapAccess.getMapLoader() != null) {
            // Goes through findOrAdd, so a later getMapManager call returns this same manager
            // instead of making a second one.
            getMapManager();
        }
        if (mapAccess.getAnnotationLoader() != null) {
            getAnnotationManager();
        }
        // Either loader is enough; the missing one is passed on as null.
        if (mapAccess.getTrafficCongestionLoader() != null || mapAccess.getTrafficRegulationLoader() != null) {
            addManager(new NTTrafficInfoManager(this, mapAccess.getTrafficCongestionLoader(), mapAccess.getTrafficRegulationLoader(), null));
        }
        if (mapAccess.getSoldaVoLoader() != null) {
            addManager(new NTSoldaVoManager(this, mapAccess.getSoldaVoLoader()));
        }
        if (mapAccess.getTyphoonLoader() != null) {
            addManager(new NTTyphoonManager(this, mapAccess.getTyphoonLoader()));
        }
        if (mapAccess.getSnowCoverLoader() != null) {
            addManager(new NTSnowCoverManager(this, mapAccess.getSnowCoverLoader()));
        }
        if (mapAccess.getRainfallLoader() != null) {
            // The rainfall loader feeds the gradation manager only; getRainfallManager makes a
            // separate NTRainfallManager on demand.
            addManager(new NTRainfallGradationManager(this, mapAccess.getRainfallLoader()));
        }
        // What a loader receives is drawn on the next frame.
        for (INTLoaderEvent loader : mapAccess.getLoaderEvents()) {
            loader.setOnChangeLoaderStatusListener(mapHelper::invalidate);
        }
    }

    public Context getContext() {
        return context;
    }

    public Resources getResources() {
        return context.getResources();
    }

    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        return context.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        context.unregisterReceiver(receiver);
    }

    /** Hands the intent to every manager, which picks out the modules it serves. */
    public void sendModuleIntent(ModuleType type, Intent intent) {
        // Overlays do not receive module intents, only managers, in registration order.
        for (NTAbstractGLManager manager : managers) {
            manager.notifyHandlerEvent(type, intent);
        }
    }

    public MapHelper getMapHelper() {
        return mapHelper;
    }

    /** The view, which owns the camera, the layers and the controllers. */
    public MapViewBase getControllers() {
        return mapView;
    }

    /** The view, under the name the managers reach its layers and controllers by. */
    public MapViewBase getMapController() {
        return mapView;
    }

    public RenderContext getMapEnvironment() {
        return mapView;
    }

    public NTMapAccess getLoader() {
        return mapAccess;
    }

    /** The indoor maps' loader; no indoor data is served, so there is none and indoor prefetch does nothing. */
    public INTMapIndoorLoader getIndoorLoader() {
        return null;
    }

    public TileKeys getTileKeys() {
        // With an access this is an empty key list; without one it is null.
        return mapAccess == null ? null : new TileKeys(Collections.<String>emptyList());
    }

    public boolean isCacheEnable() {
        return cacheEnable;
    }

    public PaletteManager getPaletteManager() {
        return paletteManager;
    }

    public NTPaletteManager getPaletteGLManager() {
        // The first call with an access creates and registers the manager; addManager stores it in
        // paletteGLManager, which is why the field is returned. Later calls reuse it. With a null
        // access it stays null unless a palette manager was added by hand.
        if (paletteGLManager == null && mapAccess != null) {
            addManager(new NTPaletteManager(this, mapAccess.getPaletteLoader()));
        }
        return paletteGLManager;
    }

    public CopyrightManager getCopyrightManager() {
        return copyrightManager;
    }

    public NTTrafficInfoManager getTrafficInfoManager() {
        return find(NTTrafficInfoManager.class);
    }

    public NTSoldaVoManager getSoldaVoManager() {
        return find(NTSoldaVoManager.class);
    }

    public NTTyphoonManager getTyphoonManager() {
        return find(NTTyphoonManager.class);
    }

    public NTSnowCoverManager getSnowCoverManager() {
        return find(NTSnowCoverManager.class);
    }

    public NTRainfallGradationManager getRainfallGradationManager() {
        return find(NTRainfallGradationManager.class);
    }

    /**
     * A linear scan; isInstance also matches subclasses of the type. Returns null when no
     * registered manager fits.
     */
    private <T extends NTAbstractGLManager> T find(Class<T> type) {
        for (NTAbstractGLManager manager : managers) {
            if (type.isInstance(manager)) {
                return type.cast(manager);
            }
        }
        return null;
    }

    /** The manager of that type that is held, else a new one that is registered. */
    private <T extends NTAbstractGLManager> T findOrAdd(Class<T> type, java.util.function.Function<MapGLContext, T> create) {
        // create is applied only when find returns null, so repeated getters return one instance
        // per type. Example: the first getRouteManager call builds and registers a route manager,
        // and the second returns that one.
        T manager = find(type);
        if (manager == null) {
            manager = create.apply(this);
            addManager(manager);
        }
        return manager;
    }

    public NTMapTileManager getMapTileManager() {
        return getMapManager();
    }

    /** The base map manager: the one held, else a new one that is registered. */
    public NTMapTileManager getMapManager() {
        // The constructor reference takes this context, matching how the online managers are
        // built.
        return findOrAdd(NTMapTileManager.class, NTMapTileManager::new);
    }

    public NTRainfallManager getRainfallManager() {
        return findOrAdd(NTRainfallManager.class, NTRainfallManager::new);
    }

    public NTCrowdInfoManager getCrowdInfoManager() {
        return find(NTCrowdInfoManager.class);
    }

    public NTUvRaysManager getUvRaysManager() {
        return find(NTUvRaysManager.class);
    }

    public NTCustomizedRouteManager getCustomizedRouteManager() {
        return find(NTCustomizedRouteManager.class);
    }

    /** The weather labels read no data of the access: the manager is made when first asked for. */
    public NTWeatherInfoManager getWeatherInfoManager() {
        return findOrAdd(NTWeatherInfoManager.class, NTWeatherInfoManager::new);
    }

    public NTLocalModeManager getLocalModeManager() {
        return findOrAdd(NTLocalModeManager.class, NTLocalModeManager::new);
    }

    public NTWorldwideMapManager getWorldwideMapManager() {
        return findOrAdd(NTWorldwideMapManager.class, NTWorldwideMapManager::new);
    }

    public NTRouteManager getRouteManager() {
        return findOrAdd(NTRouteManager.class, NTRouteManager::new);
    }

    public NTDefinedRegulationManager getDefinedRegulationManager() {
        return definedRegulationManager;
    }

    public NTGeoJsonFigureManager getGeoJsonFigureManager() {
        return geoJsonFigureManager;
    }

    public NTMapAnnotationManager getAnnotationManager() {
        return findOrAdd(NTMapAnnotationManager.class, NTMapAnnotationManager::new);
    }

    public NTAnnotationAlongLineManager getAnnotationAlongLineManager() {
        return findOrAdd(NTAnnotationAlongLineManager.class, NTAnnotationAlongLineManager::new);
    }

    public NTAdditionTileManager getAdditionTileManager() {
        return findOrAdd(NTAdditionTileManager.class, NTAdditionTileManager::new);
    }

    public NTPreloadMapManager getPreloadMapManager() {
        return findOrAdd(NTPreloadMapManager.class, NTPreloadMapManager::new);
    }

    /** Registers a manager, which then follows this context's lifecycle. */
    public void addManager(NTAbstractGLManager manager) {
        // A manager added late catches up in order: it is initialized if init() has run, then
        // started if start() has run. It is not resumed here. Example: getWeatherInfoManager after
        // init and start yields a manager that got init() and onStart() at once.
        managers.add(manager);
        if (manager instanceof NTPaletteManager) {
            paletteGLManager = (NTPaletteManager) manager;
        }
        if (initialized) {
            manager.init();
        }
        if (started) {
            manager.onStart();
        }
    }

    public void init() {
        // Set before the loops, so managers added later are initialized on registration.
        initialized = true;
        for (OverlayBase overlay : overlays) {
            overlay.onInit();
        }
        for (NTAbstractGLManager manager : managers) {
            manager.init();
        }
    }

    public void start() {
        // Does not check initialized; the view is expected to call init first.
        started = true;
        for (NTAbstractGLManager manager : managers) {
            manager.onStart();
        }
    }

    /**
     * No flag records the resumed state, so addManager cannot resume late managers.
     */
    public void resume() {
        for (OverlayBase overlay : overlays) {
            overlay.onResume();
        }
        for (NTAbstractGLManager manager : managers) {
            manager.onResume();
        }
    }

    public void pause() {
        for (OverlayBase overlay : overlays) {
            overlay.onPause();
        }
        for (NTAbstractGLManager manager : managers) {
            manager.onPause();
        }
        // The loaders are paused too, after every manager.
        if (mapAccess != null) {
            for (INTLoaderEvent loader : mapAccess.getLoaderEvents()) {
                loader.onPause();
            }
        }
    }

    /** Lets go of what the managers loaded, keeping the managers. */
    public void suspend() {
        // The managers stay registered and the flags unchanged, so a later resume or frame uses
        // the same managers.
        for (NTAbstractGLManager manager : managers) {
            manager.onUnload();
        }
    }

    public void stop() {
        // A second stop, or a stop without a start, does nothing.
        if (!started) {
            return;
        }
        started = false;
        for (NTAbstractGLManager manager : managers) {
            manager.onStop();
        }
    }

    public void destroy() {
        for (NTAbstractGLManager manager : managers) {
            manager.onDestroy();
        }
        // After clearing, find returns null, and a findOrAdd getter would create a fresh manager.
        // The started and initialized flags keep their values.
        managers.clear();
        for (OverlayBase overlay : overlays) {
            overlay.onDetach();
        }
        if (mapAccess != null) {
            for (INTLoaderEvent loader : mapAccess.getLoaderEvents()) {
                loader.onDestroy();
            }
        }
    }

    /** A frame opens a map update: the loaders drop what the last one queued. */
    public void beginFrame() {
        // Runs before setupFrame, so loaders reset what the previous frame queued before managers
        // queue new requests.
        if (mapAccess != null) {
            for (INTLoaderEvent loader : mapAccess.getLoaderEvents()) {
                loader.onPreUpdate();
            }
        }
    }

    /** Lets every overlay and manager follow the camera of the frame being drawn. */
    public void setupFrame(GraphicContext graphics, RenderContext renderContext) {
        // The same graphics and render context go to overlays first, then to each manager's camera
        // update.
        for (OverlayBase overlay : overlays) {
            overlay.onUpdate(graphics, renderContext);
        }
        for (NTAbstractGLManager manager : managers) {
            manager.updateCamera(graphics, renderContext);
        }
    }

    /** A frame closes the update: the loaders request what the managers queued while it was set up. */
    public void endFrame() {
        if (mapAccess == null) {
            return;
        }
        // Each loader gets the simple class names of the registered managers, in registration
        // order. Example: a map tile manager and an annotation manager give {"NTMapTileManager",
        // "NTMapAnnotationManager"}; with no managers an empty array is still sent.
        String[] activeManagers = new String[managers.size()];
        for (int i = 0; i < activeManagers.length; i++) {
            activeManagers[i] = managers.get(i).getClass().getSimpleName();
        }
        for (INTLoaderEvent loader : mapAccess.getLoaderEvents()) {
            loader.onPostUpdate(activeManagers);
        }
    }

    @Override
    public MapState getViewport() {
        // Read from the view on each call, as are the floor, tiles and meshes below.
        return mapView.getViewport();
    }

    @Override
    public NTDatum getDatum() {
        // The datum given at construction, not the view's current one.
        return datum;
    }

    @Override
    public NTFloorData getFloorData() {
        return mapView.getFloorData();
    }

    @Override
    public List getTileList() {
        return mapView.getTileList();
    }

    @Override
    public String[] getWgs84MeshArray() {
        return mapView.getWgs84MeshArray();
    }

    @Override
    public String[] calcTokyoMeshArray() {
        return mapView.calcTokyoMeshArray();
    }

    /** The view the managers draw into, as they reach its camera and layers. */
    public MapViewBase getRenderContext() {
        // This getter and the next two return the same view under the names the managers use.
        return mapView;
    }

    public MapViewBase getView3D() {
        return mapView;
    }

    public MapViewBase getGLRenderer() {
        return mapView;
    }

    public LayerManager getLayerManager() {
        return mapView.getLayerManager();
    }

    public CameraAdapter getCameraAdapter() {
        return mapView.getCameraAdapter();
    }

    public FrameMonitor getFrameMonitor() {
        return mapView.getFrameMonitor();
    }

    @Override
    public TextureCache getTransitionController() {
        // The view's texture cache, which RenderContext also exposes as getTextureCache and the
        // like.
        return mapView.getTransitionController();
    }
}
