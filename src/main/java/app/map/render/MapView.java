/*
 * Builds and owns the full stack of map layers, the GL engine and the view state, and renders a
 * frame by preparing tiles, meshes, fog and blending before handing the whole layer group a draw
 * call. Layer objects are created in the constructor and added to a root group in a fixed
 * sequence. Nested groups let route-related layers be moved or toggled as a unit. Camera queries
 * are forwarded to an attachable MapCamera, and lifecycle calls are passed on to the engine. Most
 * state-changing methods lock on the view, so they cannot interleave with a frame being drawn.
 */
package app.map.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.NTMapAccess;
import com.sysazo.components.map3.options.access.loader.INTMapIndoorLoader;
import com.sysazo.components.map3.render.manager.preloadmap.NTPreloadMapManager;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.NTNvDatumUtil;
import com.sysazo.components.map3.render.ndk.NTNvPolygonReductor;

import java.nio.IntBuffer;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import animation.Animation;
import app.building.BuildingLayer;
import app.crowd.CrowdInfoLayer;
import app.datasource.DataSourceLayer;
import app.gl.BlendFactor;
import app.gl.Capability;
import app.gl.GraphicContext;
import app.indoor.IndoorCanvas;
import app.indoor.IndoorLoader;
import app.input.ExecutorManager;
import app.input.TouchEvent;
import app.input.VisibleTileScanner;
import app.landmark.LandmarkLayer;
import map.busroute.BusRouteLayer;
import app.map.elevation.ElevationLayer;
import app.map.label.LabelLayer;
import app.map.layer.PolygonLayer;
import app.map.layer3.TileLayer;
import app.map.layer3.TileOutlineLayer;
import app.map.location.LocationOverlay;
import overlay.MapMarker;
import app.map.overlay2.DistanceOverlay;
import app.map.render2.SkyOverlayRenderer;
import app.map.sky.SkyOverlay;
import app.map.sky.SkyOverlayPair;
import app.marker.MarkerLayer;
import app.lorvano.LorvaNoLayer;
import app.overlay.BitmapUtils;
import app.overlay.TextureCache;
import app.overlay.circle.LocationCircleLayer;
import app.rainfall.RainfallOverlay;
import app.render.UvRaysLayer;
import app.route.items.RouteLayer;
import app.route.segment.SegmentOverlay;
import app.routeoverlay.RouteOverlayLayer;
import app.traffic.TrafficOverlay;
import app.traffic.model.MapTypes;
import app.trainroute.TrainRouteOverlay;
import balloon.BalloonLayer;
import compass.CompassLayer;
import control.CameraAdapter;
import app.map.monitor.FrameMonitor;
import control.GestureHandler;
import control.LayerManager;
import figure.GeoJsonFigureOverlay;
import icon.IconLayer;
import app.marker2.ItemLayer;
import layers.LayerGroup;
import lettering.SpotLetteringLayer;
import map.overlay.meshcluster.MeshClusterOverlay;
import map.overlay.tile.TileOverlayGroup;
import map.overlay.tile.TileOverlayLayer;
import map.traffic.overlay.TrafficLayer;
import parking.ParkingLayer;
import rail.RailLayer;
import map.road.RoadLayer;
import route.RouteOverlay;
import scalebar.ScaleBarLayer;
import station.StationLayer;
import temperature.TemperatureLayer;
import thunder.ThunderLayer;
import tracker.MapTracker;
import typhoon.overlay.TyphoonLayer;
import app.weather.forecast.WeatherForecastLayer;

public class MapView extends MapViewBase implements RenderContext {

    /**
     * Fixed at construction. It decides which of calcWgs84MeshArray and calcTokyoMeshArray can
     * return the cached frame array without converting.
     */
    private final NTDatum datum;
    /**
     * Main view state. It is filled by setViewState, read by every drawn frame and exposed through
     * getViewport.
     */
    private final MapState camera;
    /**
     * Scratch copy used only for datum conversion, so converting never moves the main camera.
     */
    private final MapState tempViewport;
    /**
     * Recomputed at the start of each drawn frame. It stays null until the first frame passes the
     * readiness check in onDraw.
     */
    private String[] wgs84MeshArray;
    private String[] drawRectMeshArray;
    private final VisibleTileScanner tileManager;
    /**
     * Starts as a NullMapCamera, so refresh and every CameraAdapter query return placeholders
     * until setMapCamera is called.
     */
    private MapCamera mapCamera;
    private GestureHandler gestureHandler;
    private CameraAdapter cameraAdapter;
    /**
     * Set only by setViewState and never cleared here, so drawing can begin once any view state
     * has arrived.
     */
    private boolean projectionReady = false;
    /**
     * Toggled by onResume and onPause. onDraw skips whole frames while it is false.
     */
    private boolean resumed = false;
    private LayerManager layerManager;
    private final FrameMonitor frameMonitor;
    private MapGLContext engine;
    private final TextureCache transitionController;
    private final FogController fogController;
    private final IndoorLoader indoorManager;
    private final NTNvPolygonReductor polygonReductor;
    /**
     * Shared by the postal-code, tile-overlay, cursor, item and polygon layers, and emptied once
     * per frame before they draw.
     */
    private final com.sysazo.components.map3.util.ExcludedAreas scratchBuffer;
    private List pendingCaptures = new CopyOnWriteArrayList();

    private LocationCircleLayer rotationLayer;
    private RouteLayer trafficLayer;
    private mapmarker.MarkerLayer markerLayer;
    private MeshClusterOverlay locationLayer;
    private GeoJsonFigureOverlay primaryShapeLayer;
    private GeoJsonFigureOverlay secondaryShapeLayer;
    private TrafficOverlay routeOverlay;
    private maprender.traffic.TrafficLayer guideLayer;
    private RouteOverlay bubbleLayer;
    private RouteOverlayLayer congestionLayer;
    private TrafficLayer transitLayer;
    private LocationOverlay pinLayer;
    private TyphoonLayer spotLayer;
    private app.map.layer.LabelLayer labelLayer;
    private IconLayer iconLayer;
    private ThunderLayer signLayer;
    private LandmarkLayer meshOverlay;
    private WeatherForecastLayer textLayer;
    private ElevationLayer buildingLayer;
    private UvRaysLayer tileLayer;
    private RainfallOverlay contourLayer;
    private DataSourceLayer pathLayer;
    private BalloonLayer balloonLayer;
    private MarkerLayer poiLayer;
    private app.overlay3.MarkerLayer cameraController;
    private LabelLayer iconOverlay;
    private com.sysazo.components.map3.render.layer.figure.FigureLayer figureLayer;
    private com.sysazo.components.map3.render.layer.figure.FigureLayer figureOverlay;
    private DistanceOverlay signalLayer;
    private com.sysazo.components.map3.render.layer.postalcodeareapolygon.PostalCodeAreaLayer postalCodeLayer;
    private ScaleBarLayer mapIndexLayer;
    private BuildingLayer meshLayer;
    private TileOutlineLayer tileOutlineLayer;
    private RoadLayer mapInfoLayer;
    private TrainRouteOverlay regionLayer;
    private BusRouteLayer guidanceLayer;
    private SegmentOverlay roadLayer;
    private CrowdInfoLayer facilityLayer;
    private LorvaNoLayer landmarkLayer;
    private StationLayer stationLayer;
    private TemperatureLayer cityLayer;
    private RailLayer railLayer;
    private ParkingLayer parkingLayer;
    private IndoorCanvas floorLayer;
    private IndoorCanvas indoorLayer;
    private IndoorCanvas indoorFloorLayer;
    private final LayerGroup routeGroup;
    private final LayerGroup trafficGroup;
    private final LayerGroup guideGroup;
    private final LayerGroup transitGroup;
    private MapTracker mapTracker;

    private final TileLayer dotLayer;
    private final CompassLayer compassLayer;
    private final MapMarker cursorLayer;
    private final ItemLayer markerGroup;
    private final SkyOverlay overlayLayer;
    private SkyOverlayRenderer gridLayer;
    private SpotLetteringLayer mapMarkerController;
    private PolygonLayer overlayController;
    private TileOverlayGroup sublayerHost;
    private final LayerGroup layerGroup;

    /**
     * Construction order matters here. The engine must exist before the indoor loader and the
     * mesh-based layers, which take their loaders from it. The shared reductor and scratch areas
     * must exist before the layers that receive them. engine.init() runs last, after every layer
     * is in place.
     */
    public MapView(Context context, NTMapAccess mapAccess, boolean cacheEnable, NTDatum datum) {
        super(context);
        this.datum = datum;
        this.camera = new MapState();
        this.tempViewport = new MapState();
        this.tileManager = new VisibleTileScanner();
        this.mapCamera = new MapCamera.NullMapCamera();
        this.gestureHandler = new GestureHandler(this);
        this.cameraAdapter = createCameraAdapter();
        this.layerManager = createLayerManager();
        this.frameMonitor = new FrameMonitor();
        this.engine = new MapGLContext(context, this, mapAccess, cacheEnable, datum);
        this.transitionController = new TextureCache();
        this.fogController = createFogController();
        // Needs the engine's indoor loader, so it must follow the engine's creation.
        this.indoorManager = createIndoorManager(context, engine.getIndoorLoader());
        this.polygonReductor = new NTNvPolygonReductor();
        this.scratchBuffer = new com.sysazo.components.map3.util.ExcludedAreas();

        // Create base layers
        this.rotationLayer = new LocationCircleLayer(context, this);
        this.trafficLayer = new RouteLayer(context, this);
        this.markerLayer = new mapmarker.MarkerLayer(this);
        this.locationLayer = new MeshClusterOverlay(context, this);
        this.primaryShapeLayer = new GeoJsonFigureOverlay(context, this);
        this.secondaryShapeLayer = new GeoJsonFigureOverlay(context, this);
        this.routeOverlay = new TrafficOverlay(context, this);
        this.guideLayer = new maprender.traffic.TrafficLayer(context, this);
        this.bubbleLayer = new RouteOverlay(context, this);
        this.congestionLayer = new RouteOverlayLayer(context, this);
        this.transitLayer = new TrafficLayer(context, this);
        this.pinLayer = new LocationOverlay(this);
        this.spotLayer = new TyphoonLayer(context, this);
        this.labelLayer = new app.map.layer.LabelLayer(context, this);
        this.iconLayer = new IconLayer(context, this);
        this.signLayer = new ThunderLayer(context, this);
        this.meshOverlay = createMeshOverlay(context);
        this.textLayer = new WeatherForecastLayer(context, this);
        this.buildingLayer = new ElevationLayer(context, this);
        this.tileLayer = new UvRaysLayer(context, this);
        this.contourLayer = new RainfallOverlay(context, this);
        this.pathLayer = new DataSourceLayer(this);
        this.balloonLayer = new BalloonLayer(context, this);
        this.poiLayer = new MarkerLayer(context, this);
        this.cameraController = new app.overlay3.MarkerLayer(context, this);
        this.iconOverlay = new LabelLayer(context, this);
        this.figureLayer = new com.sysazo.components.map3.render.layer.figure.FigureLayer(context, this);
        this.figureOverlay = new com.sysazo.components.map3.render.layer.figure.FigureLayer(context, this);
        this.signalLayer = new DistanceOverlay(context, this);
        this.postalCodeLayer = new com.sysazo.components.map3.render.layer.postalcodeareapolygon.PostalCodeAreaLayer(context, this, polygonReductor, scratchBuffer);
        this.mapIndexLayer = new ScaleBarLayer(context, this);
        // meshLayer and mapInfoLayer share the engine's mesh loader.
        this.meshLayer = new BuildingLayer(engine.getLoader().getMeshLoader(), this);
        this.tileOutlineLayer = new TileOutlineLayer(this);
        this.mapInfoLayer = new RoadLayer(engine.getLoader().getMeshLoader(), this);
        this.regionLayer = new TrainRouteOverlay(context, this);
        this.guidanceLayer = new BusRouteLayer(context, this);
        this.roadLayer = new SegmentOverlay(context, this);
        this.facilityLayer = new CrowdInfoLayer(context, this);
        this.landmarkLayer = new LorvaNoLayer(context, this);
        this.stationLayer = new StationLayer(context, this);
        this.cityLayer = new TemperatureLayer(context, this);
        this.railLayer = new RailLayer(context, this);
        this.parkingLayer = new ParkingLayer(context, this);
        // All three indoor canvases read from the same indoor mesh loader.
        this.floorLayer = new IndoorCanvas(indoorManager.getMeshLoader(), this);
        this.indoorLayer = new IndoorCanvas(indoorManager.getMeshLoader(), this);
        this.indoorFloorLayer = new IndoorCanvas(indoorManager.getMeshLoader(), this);
        this.indoorFloorLayer.setPartsMode(true);
        this.routeGroup = new LayerGroup();
        this.trafficGroup = new LayerGroup();
        this.guideGroup = new LayerGroup();
        this.transitGroup = new LayerGroup();
        this.mapTracker = new MapTracker(this);

        // trafficGroup and the two upper indoor canvases start disabled. Other code must enable
        // them before they take part.
        this.trafficGroup.setEnabled(false);
        this.indoorLayer.setEnabled(false);
        this.indoorFloorLayer.setEnabled(false);

        this.dotLayer = new TileLayer(context, this);
        this.compassLayer = new CompassLayer(context, this);
        this.cursorLayer = new MapMarker(context, this, polygonReductor, scratchBuffer);
        this.markerGroup = new ItemLayer(context, this, scratchBuffer);
        this.overlayLayer = new SkyOverlay(context, this);
        this.gridLayer = new SkyOverlayRenderer(context, this);
        this.mapMarkerController = new SpotLetteringLayer(this, polygonReductor);
        // Reuses the bitmap caches of cursorLayer and markerGroup, so it has to be built after
        // both.
        this.overlayController = new PolygonLayer(context, this, polygonReductor, this.cursorLayer.getBitmapCache(), this.markerGroup.getCache());
        this.sublayerHost = new TileOverlayGroup(this);

        // One TileOverlayLayer is added per configured tile key name. If the engine has no tile
        // keys, sublayerHost stays empty.
        if (engine.getTileKeys() != null) {
            for (String tileKey : engine.getTileKeys().getKeyNameList()) {
                sublayerHost.addChild(tileKey, new TileOverlayLayer(this, scratchBuffer));
            }
        }

        // Layers are added to the root group in this exact sequence. Both drawing and touch
        // handling go through this one group, so reordering these lines changes how the layers
        // stack.
        this.layerGroup = new LayerGroup();
        layerGroup.add(dotLayer);
        layerGroup.add(sublayerHost);
        layerGroup.add(landmarkLayer);
        layerGroup.add(compassLayer);
        layerGroup.add(overlayLayer);
        layerGroup.add(floorLayer);
        layerGroup.add(gridLayer);
        layerGroup.add(rotationLayer);
        layerGroup.add(roadLayer);
        layerGroup.add(bubbleLayer);
        layerGroup.add(regionLayer);
        layerGroup.add(guidanceLayer);
        layerGroup.add(congestionLayer);
        layerGroup.add(transitLayer);
        layerGroup.add(transitGroup);
        layerGroup.add(primaryShapeLayer);
        // trafficLayer is placed both here and in trafficGroup further down. trafficGroup starts
        // disabled, so the copy there stays inactive until that group is enabled.
        layerGroup.add(routeGroup);
        routeGroup.add(trafficLayer);

        layerGroup.add(locationLayer);
        // guideGroup starts out holding routeOverlay and guideLayer, which matches the
        // OVER_ROUTE_LAYER arrangement set in onRouteLayerChanged.
        layerGroup.add(guideGroup);
        guideGroup.add(routeOverlay);
        guideGroup.add(guideLayer);
        layerGroup.add(meshOverlay);
        layerGroup.add(meshLayer);
        layerGroup.add(buildingLayer);
        layerGroup.add(contourLayer);
        layerGroup.add(pathLayer);
        layerGroup.add(tileLayer);
        layerGroup.add(railLayer);
        layerGroup.add(parkingLayer);
        layerGroup.add(iconLayer);
        layerGroup.add(cityLayer);
        layerGroup.add(signLayer);
        layerGroup.add(balloonLayer);
        layerGroup.add(facilityLayer);
        layerGroup.add(stationLayer);
        layerGroup.add(secondaryShapeLayer);

        layerGroup.add(mapInfoLayer);
        layerGroup.add(figureOverlay);
        layerGroup.add(cursorLayer);
        layerGroup.add(markerGroup);
        layerGroup.add(overlayController);
        layerGroup.add(postalCodeLayer);

        layerGroup.add(indoorLayer);
        layerGroup.add(trafficGroup);
        trafficGroup.add(trafficLayer);
        layerGroup.add(indoorFloorLayer);
        layerGroup.add(pinLayer);
        layerGroup.add(markerLayer);

        layerGroup.add(figureLayer);
        layerGroup.add(mapMarkerController);
        layerGroup.add(iconOverlay);
        layerGroup.add(labelLayer);
        layerGroup.add(spotLayer);
        layerGroup.add(textLayer);
        layerGroup.add(poiLayer);
        layerGroup.add(cameraController);

        layerGroup.add(signalLayer);
        layerGroup.add(mapIndexLayer);
        layerGroup.add(tileOutlineLayer);
        layerGroup.add(mapTracker);

        // Starts the engine only after the whole layer tree exists, so nothing the engine triggers
        // finds a layer missing.
        engine.init();
    }

    public boolean handleInput(TouchEvent e) {
        // The root group decides which layer consumes the touch. The boolean result reports
        // whether any layer handled it.
        return layerGroup.handleTouch(e);
    }

    private void updateFrame() {
    }

    /**
     * When landmark markers collide, their screen rectangles are passed to meshLayer as areas to
     * exclude.
     */
    private LandmarkLayer createMeshOverlay(Context context) {
        return new LandmarkLayer(context, new LandmarkLayer.CollisionListener() {
            @Override
            public void onCollision(Rect[] markerRects) {
                meshLayer.setExcludeRects(markerRects);
            }
        }, this);
    }

    private LayerManager createLayerManager() {
        return new LayerManager(this, new LayerManager.LayerListener() {
            @Override
            public void onModeChanged(MapTypes.MapMode mode, MapTypes.DisplayTheme theme) {
                // Only the theme reaches the fog controller; the map mode is not used for fog.
                fogController.setMode(theme);
            }

            @Override
            public void onPreloadChanged(LinkedHashSet set) {
                // The preload manager may be absent, in which case the new preload set is dropped.
                NTPreloadMapManager manager = engine.getPreloadMapManager();
                if (manager != null) {
                    manager.updatePreloadMap(set);
                }
            }

            @Override
            public void onRouteLayerChanged(MapTypes.RouteLayer layer) {
                // This locks the same monitor as the synchronized onDraw, so the group contents
                // never change in the middle of a draw.
                synchronized(MapView.this) {
                    // OVER_ROUTE_LAYER places both layers in guideGroup, added after routeGroup;
                    // any other value moves them to transitGroup, added before it. The contains
                    // checks keep a layer from being added twice to either group.
                    if (layer == MapTypes.RouteLayer.OVER_ROUTE_LAYER) {
                        transitGroup.remove(routeOverlay);
                        transitGroup.remove(guideLayer);
                        if (!guideGroup.contains(routeOverlay)) {
                            guideGroup.add(routeOverlay);
                        }
                        if (!guideGroup.contains(guideLayer)) {
                            guideGroup.add(guideLayer);
                        }
                    } else {
                        guideGroup.remove(routeOverlay);
                        guideGroup.remove(guideLayer);
                        if (!transitGroup.contains(routeOverlay)) {
                            transitGroup.add(routeOverlay);
                        }
                        if (!transitGroup.contains(guideLayer)) {
                            transitGroup.add(guideLayer);
                        }
                    }
                }
            }
        });
    }

    private IndoorLoader createIndoorManager(Context context, INTMapIndoorLoader loader) {
        return new IndoorLoader(context, loader, new IndoorLoader.UpdateListener() {
            @Override
            public void onUpdate() {
                // New indoor data triggers a redraw through the current map camera.
                refresh();
            }
        });
    }

    private CameraAdapter createCameraAdapter() {
        // Every callback reads mapCamera at call time, so a camera attached later through
        // setMapCamera is used right away without rebuilding the adapter.
        return new CameraAdapter(this, new CameraAdapter.CameraCallbacks() {
            @Override
            public boolean containsPoint(float x, float y) {
                return mapCamera.containsPoint(x, y);
            }

            @Override
            public void addLayer(Animation animation) {
                mapCamera.addLayer(animation);
            }

            @Override
            public int getLevelForScale(float scale) {
                return mapCamera.getLevelForScale(scale);
            }

            @Override
            public NTGeoLocation getCenterLocation() {
                return mapCamera.getCenterLocation();
            }

            @Override
            public int getLevelIndex(int idx) {
                return mapCamera.getLevelIndex(idx);
            }

            @Override
            public PointF toScreenPoint(NTGeoLocation location) {
                return mapCamera.toScreenPoint(location);
            }

            @Override
            public void setDisplayMode(MapTypes.MapMode mapMode, MapTypes.DisplayTheme theme) {
                // The adapter's argument order (mode, theme) is swapped here to match
                // MapCamera.setDisplayMode(theme, mode).
                mapCamera.setDisplayMode(theme, mapMode);
            }

            @Override
            public float getMaxZoomLevel() {
                return mapCamera.getMaxZoomLevel();
            }

            @Override
            public float getMinZoomLevel() {
                return mapCamera.getMinZoomLevel();
            }

            @Override
            public NTGeoLocation toGeoLocation(PointF point) {
                return mapCamera.toGeoLocation(point);
            }

            @Override
            public int getLevelForDistance(float distance) {
                return mapCamera.getLevelForDistance(distance);
            }

            @Override
            public PointF toRelativePoint(PointF point) {
                return mapCamera.toRelativePoint(point);
            }
        });
    }

    /**
     * Reads the current framebuffer and reverses the row order. Row y goes to row height - y - 1,
     * so with a height of 480, source row 0 lands in row 479. Two full-frame int buffers are
     * allocated for each call.
     */
    private Bitmap captureBitmap(GraphicContext graphics, int width, int height) {
        int size = width * height;
        IntBuffer pixels = IntBuffer.allocate(size);
        IntBuffer flipped = IntBuffer.allocate(size);
        graphics.readPixels(0, 0, width, height, pixels);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int src = y * width + x;
                int dst = (height - y - 1) * width + x;
                flipped.put(dst, pixels.get(src));
            }
        }
        // copyPixelsFromBuffer copies in buffer order, which is why the flip must be done before
        // this step.
        Bitmap bitmap = Bitmap.createBitmap(width, height, BitmapUtils.BITMAP_CONFIG);
        bitmap.copyPixelsFromBuffer(flipped);
        return bitmap;
    }

    private FogController createFogController() {
        return new FogController(new FogController.FogListener() {
            @Override
            public void onStyleChanged(SkyOverlayPair.Size2 size) {
                // The style's width value is used as the sky overlay's image resource, and a
                // refresh then redraws with the new style.
                overlayLayer.setImageResId(size.getWidth());
                refresh();
            }
        });
    }

    public void setViewState(NTNvCamera state) {
        // Copies the native camera into the view state. The first call also lets onDraw start
        // rendering.
        camera.set(state);
        projectionReady = true;
    }

    public void setCenter(NTGeoLocation center) {
        // The same center is sent to three layers.
        cameraController.moveSelectedTo(center);
        signalLayer.setLocation(center);
        rotationLayer.setCenter(center);
    }

    public void setZoom(float zoom) {
        cameraController.setSelectedRotation(zoom);
    }

    public void setRotation(float rotation) {
        rotationLayer.setRadius(rotation);
    }

    public void setDotLayerValue(int value) {
        dotLayer.setDisplayMode(value);
    }

    public void setFogStyle(SkyOverlayPair style) {
        // The fog color only changes once a display theme has also arrived through the layer
        // manager.
        fogController.setStyle(style);
    }

    public void setLabelMap(Map labels) {
        labelLayer.setLabelMap(labels);
    }

    public void setLabelVisible(boolean visible) {
        labelLayer.setVisible(visible);
        // A hidden label layer also loses its click listener. Showing it again does not restore
        // the listener.
        if (!visible) {
            labelLayer.setClickListener(null);
        }
    }

    public void setMapCamera(MapCamera camera) {
        // Replaces the camera behind refresh and every CameraAdapter query. Passing a
        // NullMapCamera returns them to placeholder behavior.
        mapCamera = camera;
    }

    public synchronized void releaseResources() {
        engine.suspend();
        indoorManager.resume();
        roadLayer.onReset();
    }

    public synchronized void onStart() {
        engine.start();
    }

    public synchronized void onResume() {
        // Set before the engine resumes, so the next frame can draw as soon as a view state
        // exists.
        resumed = true;
        engine.resume();
    }

    public synchronized void onPause() {
        engine.pause();
        // Clears the shared bitmap cache while paused. Frames are skipped from this point until
        // onResume.
        BitmapUtils.getInstance().clearCache();
        resumed = false;
    }

    @Override
    public synchronized void onDestroy() {
        // The engine goes first, then the layers, caches, view states, indoor loader, reductor and
        // shared executor, before the base class finishes.
        engine.destroy();
        layerGroup.onDestroy();
        transitionController.clear();
        camera.dispose();
        tempViewport.dispose();
        indoorManager.release();
        polygonReductor.destroy();
        ExecutorManager.getInstance().release();
        super.onDestroy();
    }

    @Override
    protected synchronized void onTearDown(GraphicContext graphics) {
        // Stops the engine, then unloads layer content and releases their graphics resources
        // through the given context.
        engine.stop();
        transitionController.clearEntries();
        layerGroup.onUnload();
        layerGroup.tearDown(graphics);
    }

    @Override
    protected synchronized void onResize(GraphicContext graphics, int width, int height) {
        // A size change only requests a new frame. The viewport size itself comes from the view
        // state.
        refresh();
    }

    @Override
    protected synchronized void onDraw(GraphicContext graphics) {
        // Draws nothing until setViewState has run and the view is resumed.
        if (!projectionReady || !resumed) return;
        frameMonitor.begin(camera);
        // Works out the visible tiles and both mesh arrays from the camera before any layer reads
        // them.
        tileManager.scanTiles(camera, datum);
        this.wgs84MeshArray = camera.calcMeshArray();
        this.drawRectMeshArray = camera.calcDrawRectMeshArray();
        // Empties the shared reductor and exclusion areas so that this frame's layers start from
        // nothing.
        polygonReductor.clear();
        scratchBuffer.clear();
        engine.beginFrame();
        engine.setupFrame(graphics, this);
        indoorManager.prefetch(wgs84MeshArray);
        engine.endFrame();
        // The perspective projection is set before fog, because fog is enabled and updated against
        // this camera.
        camera.setProjectionPerspective();
        // The fog color becomes the clear color before the clear below, so the background matches
        // the fog.
        fogController.setClearColor(graphics);
        fogController.applyFog(graphics, camera);
        graphics.clear(true, true, true);
        graphics.enable(Capability.BLEND);
        // Source colors are added whole and the destination is scaled by one minus the source
        // alpha, which is the premultiplied-alpha blend.
        graphics.setBlendFunc(BlendFactor.ONE, BlendFactor.ONE_MINUS_SRC_ALPHA);
        graphics.refresh2();
        // Every layer draws under the same view lock, in the order it was added to the root group.
        layerGroup.draw(graphics, this);
        updateFrame();
        flushPendingCaptures(graphics);
        frameMonitor.end();
    }

    private synchronized void flushPendingCaptures(GraphicContext graphics) {
        if (pendingCaptures.size() <= 0) return;
        Bitmap captured = captureBitmap(graphics, (int) camera.getClientWidth(), (int) camera.getClientHeight());
        int last = pendingCaptures.size() - 1;
        int idx = 0;
        for (Object obj : pendingCaptures) {
            pendingCaptures.remove(null);
            final boolean shouldRecycle = (idx == last);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (shouldRecycle) {
                        throw null;
                    }
                    Bitmap bitmap = captured;
                    bitmap.copy(bitmap.getConfig(), true);
                    throw null;
                }
            });
            idx++;
        }
    }

    @Override
    public GestureHandler getGestureHandler() { return gestureHandler; }

    @Override
    public LayerManager getLayerManager() { return layerManager; }

    @Override
    public FrameMonitor getFrameMonitor() { return frameMonitor; }

    @Override
    public void refresh() { mapCamera.refresh(); }

    @Override
    public NTDatum getDatum() { return datum; }

    @Override
    public MapState getViewport() { return camera; }

    @Override
    public TextureCache getTransitionController() { return transitionController; }

    @Override
    public CameraAdapter getCameraAdapter() { return cameraAdapter; }

    @Override
    public String[] getWgs84MeshArray() { return wgs84MeshArray; }

    @Override
    public String[] calcWgs84MeshArray() {
        if (datum.equals(NTDatum.WGS84)) {
            return wgs84MeshArray;
        }
        tempViewport.set(camera);
        NTGeoLocation center = NTNvDatumUtil.toWgs84(tempViewport.getLocation());
        tempViewport.setLocation(center);
        return tempViewport.calcMeshArray();
    }

    @Override
    public String[] calcTokyoMeshArray() {
        if (datum.equals(NTDatum.TOKYO)) {
            return wgs84MeshArray;
        }
        tempViewport.set(camera);
        NTGeoLocation center = NTNvDatumUtil.toTokyo(tempViewport.getLocation());
        tempViewport.setLocation(center);
        return tempViewport.calcMeshArray();
    }

    @Override
    public String[] getDrawRectMeshArray() { return drawRectMeshArray; }

    public MapGLContext getEngine() { return engine; }

    @Override
    public NTFloorData getFloorData() { return indoorLayer.getFloor(); }

    @Override
    public List getTileList() { return tileManager.getTileList(); }

    public ItemLayer getMarkerGroup() { return markerGroup; }
    public TileLayer getDotLayer() { return dotLayer; }
    public PolygonLayer getOverlayController() { return overlayController; }
    public SpotLetteringLayer getMapMarkerController() { return mapMarkerController; }
    public MapMarker getCursorLayer() { return cursorLayer; }
    public CompassLayer getCompassLayer() { return compassLayer; }

    public GeoJsonFigureOverlay getPrimaryShapeLayer() { return primaryShapeLayer; }
    public GeoJsonFigureOverlay getSecondaryShapeLayer() { return secondaryShapeLayer; }
    public mapmarker.MarkerLayer getMarkerLayer() { return markerLayer; }
    public BuildingLayer getMeshLayer() { return meshLayer; }
    public MeshClusterOverlay getLocationLayer() { return locationLayer; }
    public RouteOverlay getBubbleLayer() { return bubbleLayer; }
    public RouteLayer getTrafficLayer() { return trafficLayer; }
    public RouteOverlayLayer getCongestionLayer() { return congestionLayer; }
    public ElevationLayer getBuildingLayer() { return buildingLayer; }
    public UvRaysLayer getTileLayer() { return tileLayer; }
    public RainfallOverlay getContourLayer() { return contourLayer; }
    public LorvaNoLayer getLandmarkLayer() { return landmarkLayer; }
    public StationLayer getStationLayer() { return stationLayer; }
    public ScaleBarLayer getMapIndexLayer() { return mapIndexLayer; }
    public LabelLayer getIconOverlay() { return iconOverlay; }
    public RoadLayer getMapInfoLayer() { return mapInfoLayer; }
    public TyphoonLayer getSpotLayer() { return spotLayer; }
    public ThunderLayer getSignLayer() { return signLayer; }
    public LocationOverlay getPinLayer() { return pinLayer; }
    public maprender.traffic.TrafficLayer getGuideLayer() { return guideLayer; }
    public IndoorCanvas getFloorLayer() { return floorLayer; }
    public IndoorCanvas getIndoorLayer() { return indoorLayer; }
    public IndoorCanvas getIndoorFloorLayer() { return indoorFloorLayer; }
    public SegmentOverlay getRoadLayer() { return roadLayer; }
    public com.sysazo.components.map3.render.layer.figure.FigureLayer getFigureOverlay() { return figureOverlay; }
    public DistanceOverlay getSignalLayer() { return signalLayer; }
    public com.sysazo.components.map3.render.layer.postalcodeareapolygon.PostalCodeAreaLayer getPostalCodeLayer() { return postalCodeLayer; }
    public TrafficLayer getTransitLayer() { return transitLayer; }
    public TemperatureLayer getCityLayer() { return cityLayer; }
    public TrafficOverlay getRouteOverlay() { return routeOverlay; }
    public DataSourceLayer getPathLayer() { return pathLayer; }
    public LandmarkLayer getMeshOverlay() { return meshOverlay; }
    public app.map.layer.LabelLayer getLabelLayer() { return labelLayer; }
    public IconLayer getIconLayer() { return iconLayer; }
    public ParkingLayer getParkingLayer() { return parkingLayer; }
    public BalloonLayer getBalloonLayer() { return balloonLayer; }
    public CrowdInfoLayer getFacilityLayer() { return facilityLayer; }
    public BusRouteLayer getGuidanceLayer() { return guidanceLayer; }
    public app.overlay3.MarkerLayer getCameraController() { return cameraController; }
    public WeatherForecastLayer getTextLayer() { return textLayer; }
    public TileOverlayGroup getSublayerHost() { return sublayerHost; }
    public TrainRouteOverlay getRegionLayer() { return regionLayer; }
    public RailLayer getRailLayer() { return railLayer; }
}
