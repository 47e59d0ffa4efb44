package mapview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sysazo.components.map3.options.access.NTMapAccess;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import app.map.render.MapGLContext;
import app.map.render.MapView;
import app.mapaccess.MapAccessFactory;
import biz.sysazo.fleet.mapcore.controller.MapViewFactory;
import biz.sysazo.fleet.tools.Driver;
import geo.GeoCoordinate;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;

/** The map view as the map screens build it fetches its data from the backend replacement through the map access's loaders. */
@RunWith(RobolectricTestRunner.class)
public class MapDataLoadTest {
    private BackendServer server;
    private MapView2 view;

    @Before
    public void setUp() throws Exception {
        server = Driver.startBackend();
        view = new MapViewFactory(RuntimeEnvironment.getApplication(), MapAccessFactory::createMapAccessWithListener)
                .createMapView(GeoCoordinate.of(128452320, 503161560), 8.34f, 0f, null);
        view.onStart();
        view.onResume();
    }

    @After
    public void tearDown() {
        view.onPause();
        view.onDestroy();
        server.stop();
    }

    /** Runs frames (16 ms each) until done holds. */
    private static void framesUntil(BooleanSupplier done) throws InterruptedException {
        Driver.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return done.getAsBoolean();
        });
    }

    @Test
    public void aShownMapLoadsItsMetaMeshesAnnotationsAndPalette() throws InterruptedException {
        MapGLContext engine = ((MapView) view.getChildAt(0)).getEngine();
        NTMapAccess access = engine.getLoader();
        framesUntil(() -> !engine.getMapTileManager().getMapCopyright(0, null).isEmpty()
                && !engine.getAnnotationManager().getAnnotationCopyright(0).isEmpty()
                && !server.received("mars/GetPalette").isEmpty());
        assertEquals("(C) Sample Map Data 2026", engine.getMapTileManager().getMapCopyright(0, null).iterator().next());
        assertEquals("(C) Sample Place Names 2026", engine.getAnnotationManager().getAnnotationCopyright(0).iterator().next());
        String mesh = server.received("mars/GetMap").get(0).get("mesh");
        framesUntil(() -> ((NTNvHeapMeshLoader) access.getMeshLoader()).hasCache(mesh)
                && server.received("mars/GetPalette").stream().anyMatch(p -> "day".equals(p.get("name"))));
        assertTrue(access.getAnnotationLoader().getCacheData(server.received("mars/GetAnnotation").get(0).get("mesh")) != null);
    }
}
