/*
 * Builds the map view the way the map screens do, through MapViewFactory and the map access
 * factory, with the Backend rule's server answering its requests. Each test checks that one kind
 * of map data is fetched and reaches the engine's loaders, managers or layers. setUp starts and
 * resumes the view, and tearDown pauses and destroys it, so every test runs on a live view. Tests
 * advance the Robolectric main looper in 16 ms frames through framesUntil until a condition holds,
 * then assert on what arrived. The condition may be on the engine, the server's recorded requests
 * or the labels collected in told.
 */
package mapview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sysazo.components.map3.options.access.NTMapAccess;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import app.geo.TileCoord;
import app.map.render.MapGLContext;
import app.map.render.MapView;
import app.mapaccess.MapAccessFactory;
import biz.sysazo.fleet.R;
import biz.sysazo.fleet.mapcore.controller.MapViewFactory;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;
import geo.GeoCoordinate;

import app.traffic.model.MapTypes;
import com.sysazo.components.map3.render.manager.rainfall.NTRainfallCondition;
import com.sysazo.components.map3.render.manager.typhoon.NTTyphoonCondition;
import com.sysazo.components.map3.render.manager.typhoon.NTTyphoonManager;
import listeners.ScanLifecycleListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The map view as the map screens build it fetches its data from the backend replacement through the map access's loaders. */
@RunWith(RobolectricTestRunner.class)
public class MapDataLoadTest {
    /**
     * Rule that starts the backend replacement for each test; server().received(path) gives one
     * parameter map per request the view made to that path.
     */
    @Rule
    public final Backend backend = new Backend();
    private MapFrameLayout view;
    /** What the map view told of the weather layers' requests: "typhoon" on success, "typhoon failed" on failure. */
    private final List<String> told = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The listener passed here is how the view reports its weather requests. Each callback
        // only appends a label to told, and the tests wait on those labels.
        view = new MapViewFactory(RuntimeEnvironment.getApplication(), MapAccessFactory::createMapAccessWithListener)
                .createMapView(GeoCoordinate.of(128452320, 503161560), 8.34f, 0f, new ScanLifecycleListener() {
                    // The typhoon tests wait for onPause's label after a fetch from a running
                    // server and for onResume's label after the server is stopped. The rainfall
                    // test waits for onStart's label.
                    @Override
                    public void onStart() {
                        told.add("rainfall");
                    }

                    @Override
                    public void onStop() {
                        told.add("rainfall failed");
                    }

                    @Override
                    public void onPause() {
                        told.add("typhoon");
                    }

                    @Override
                    public void onResume() {
                        told.add("typhoon failed");
                    }
                });
        // Starts, then resumes, the same order a screen drives it; tearDown undoes them in
        // reverse.
        view.onStart();
        view.onResume();
    }

    @After
    public void tearDown() {
        view.onPause();
        view.onDestroy();
    }

    /** Runs frames (16 ms each) until done holds. */
    private static void framesUntil(BooleanSupplier done) throws InterruptedException {
        // Each poll idles the main looper by 16 ms of virtual time, so posted frames and delayed
        // tasks run, then evaluates done; Driver.waitFor decides how long polling goes on.
        Driver.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return done.getAsBoolean();
        });
    }

    @Test
    public void aShownMapLoadsItsMetaMeshesAnnotationsAndPalette() throws InterruptedException {
        // The view's first child is the GL map view, and its engine owns the tile, annotation and
        // typhoon managers and the map access with its loaders.
        MapGLContext engine = ((MapView) view.getChildAt(0)).getEngine();
        NTMapAccess access = engine.getLoader();
        framesUntil(() -> !engine.getMapTileManager().getMapCopyright(0, null).isEmpty()
                && !engine.getAnnotationManager().getAnnotationCopyright(0).isEmpty()
                && !backend.server().received("mars/GetPalette").isEmpty());
        assertEquals("(C) Sample Map Data 2026", engine.getMapTileManager().getMapCopyright(0, null).iterator().next());
        assertEquals("(C) Sample Place Names 2026", engine.getAnnotationManager().getAnnotationCopyright(0).iterator().next());
        // get(0) throws if no GetMap request has been recorded, so this relies on the first wait
        // having run the map's first requests; the requested mesh code is taken as sent rather
        // than computed.
        String mesh = backend.server().received("mars/GetMap").get(0).get("mesh");
        // hasCache is called on the mesh loader's concrete class, hence the cast. The wait also
        // needs a palette request named day, since the first wait only saw some palette request.
        framesUntil(() -> ((NTNvHeapMeshLoader) access.getMeshLoader()).hasCache(mesh)
                && backend.server().received("mars/GetPalette").stream().anyMatch(p -> "day".equals(p.get("name"))));
        // Uses the mesh of the first annotation request, so a non-null cache entry means that
        // response was parsed and stored.
        assertTrue(access.getAnnotationLoader().getCacheData(backend.server().received("mars/GetAnnotation").get(0).get("mesh")) != null);
    }

    /**
     * Shared by both typhoon tests, so they differ only in whether the server is running: one
     * cyclone type mapped to its drawable, made visible.
     */
    private NTTyphoonCondition typhoonShown() {
        NTTyphoonCondition condition = new NTTyphoonCondition(RuntimeEnvironment.getApplication(),
                Collections.singletonMap(MapTypes.CycloneType.TYPHOON, R.drawable.typhoon_class_typhoon));
        condition.setVisible(true);
        return condition;
    }

    @Test
    public void theTyphoonLayerTurnedOnShowsTheServersTyphoons() throws InterruptedException {
        view.getMap().setTyphoonCondition(typhoonShown());
        // The label arrives first; the manager's data may take more frames, so a second wait
        // follows.
        framesUntil(() -> told.contains("typhoon"));
        NTTyphoonManager typhoons = ((MapView) view.getChildAt(0)).getEngine().getTyphoonManager();
        // Passes once the three-day forecast range holds a bounding rect under the id 202601.
        framesUntil(() -> typhoons.getBoundingRectMap(MapTypes.ForecastRange.THREE_DAYS).containsKey("202601"));
    }

    @Test
    public void aTyphoonRequestThatFailsIsToldAndShowsNone() throws InterruptedException {
        // Stopping the server before the condition is set makes the typhoon request fail.
        backend.server().stop();
        view.getMap().setTyphoonCondition(typhoonShown());
        framesUntil(() -> told.contains("typhoon failed"));
        // After the failure is reported, nothing has been put into the three-day range.
        assertTrue(((MapView) view.getChildAt(0)).getEngine().getTyphoonManager()
                .getBoundingRectMap(MapTypes.ForecastRange.THREE_DAYS).isEmpty());
    }

    @Test
    public void theRainfallLayerTurnedOnLoadsTheRainfallOfTheScreen() throws InterruptedException {
        NTRainfallCondition rainfall = new NTRainfallCondition();
        // Visible before it is handed to the map, as the typhoon condition is.
        rainfall.setIsVisible(true);
        view.getMap().setRainfallCondition(rainfall);
        framesUntil(() -> told.contains("rainfall"));
        // Only the presence of a mesh parameter is checked, not which mesh the screen needed.
        assertTrue(backend.server().received("mars/GetRainfall").get(0).containsKey("mesh"));
    }

    @Test
    public void theSnowCoverOfTheServerReachesTheLabelLayerAndItsListener() throws InterruptedException {
        List<String> covers = new ArrayList<>();
        // No snow condition is set: attaching the listener is enough for the cover to arrive, so a
        // cover is fetched with the map itself.
        view.getMap().setSnowCoverListener(covers::add);
        framesUntil(() -> !covers.isEmpty());
        // The cover reaches the listener as a JSON string; the message argument prints it if the
        // depth field is missing.
        assertTrue(covers.get(0), covers.get(0).contains("\"depth\":5"));
        assertTrue(((MapView) view.getChildAt(0)).getEngine().getMapController().getLayers().getSnowCoverLayer().isLoaded());
    }

    @Test
    public void theSatelliteMapLoadsTheTilesOnScreenFromTheirServer() throws InterruptedException {
        // Switching the mode is what sends tile requests to the satellite path.
        view.getMap().setMapMode(MapTypes.MapType.SATELLITE);
        framesUntil(() -> !backend.server().received("mars/tile/v1/satellite").isEmpty());
        Map<String, String> tile = backend.server().received("mars/tile/v1/satellite").get(0);
        NTMapAccess access = ((MapView) view.getChildAt(0)).getEngine().getLoader();
        // Rebuilds the tile coordinate from the x, y and z parameters of the first satellite
        // request. Integer.parseInt throws if any of them is missing, and the loop ends once that
        // tile is cached.
        framesUntil(() -> access.getSatelliteLoader().getCacheData(new TileCoord(Integer.parseInt(tile.get("x")),
                Integer.parseInt(tile.get("y")), Integer.parseInt(tile.get("z")))) != null);
    }
}
