/*
 * Shows the map view at a chosen zoom against the Backend rule's server and checks what the
 * traffic layer and the road regulation layer load once switched on. showMapAt builds, starts and
 * resumes the view, and tearDown pauses and destroys it. Each test sets a condition on the map,
 * starts that layer's display and runs 16 ms frames through framesUntil. The traffic test waits
 * for cache entries in the map access's loaders, and the regulation test waits for a recorded
 * server request with the expected mesh.
 */
package mapview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sysazo.components.map3.render.manager.soldavo.NTSoldaVoCondition;
import com.sysazo.components.map3.render.manager.soldavo.NTSoldaVoVehicleParam;
import com.sysazo.components.map3.options.access.NTMapAccess;
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.NTTrafficCongestionKey;
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.request.NTTrafficCongestionMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.request.NTTrafficRegulationMainRequestParam;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficInfoCondition;

import app.map.render.MapView;
import app.mapaccess.MapAccessFactory;
import app.traffic.model.MapTypes;
import biz.sysazo.fleet.mapcore.controller.MapLayoutControllerInternal;
import biz.sysazo.fleet.mapcore.controller.MapViewFactory;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;
import geo.GeoCoordinate;
import listeners.ScanLifecycleListener;
import map.traffic.RegulationType;
import soldavo.SoldaVoConditionFactory;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The map view's traffic layer and road regulation fetch their data from the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class TrafficAndRoadRegulationLoadTest {
    /**
     * The backend replacement the view's loaders fetch from.
     */
    @Rule
    public final Backend backend = new Backend();
    /**
     * Set by showMapAt inside each test, so it stays null if a test fails before that.
     */
    private MapFrameLayout view;

    @After
    public void tearDown() {
        // The null check covers a test that failed before showMapAt assigned the view.
        if (view != null) {
            view.onPause();
            view.onDestroy();
        }
    }

    /**
     * Both tests take the same place and differ only in zoom, which decides the mesh scale the
     * layers request at.
     */
    private void showMapAt(float zoom) {
        view = new MapViewFactory(RuntimeEnvironment.getApplication(), MapAccessFactory::createMapAccessWithListener)
                .createMapView(GeoCoordinate.of(128452320, 503161560), zoom, 0f, new ScanLifecycleListener() {
                    // These tests read no weather reports, so every callback is empty.
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onStop() {
                    }

                    @Override
                    public void onPause() {
                    }

                    @Override
                    public void onResume() {
                    }
                });
        view.onStart();
        view.onResume();
    }

    /** Runs frames (16 ms each) until done holds. */
    private static void framesUntil(BooleanSupplier done) throws InterruptedException {
        // Each poll idles the main looper by 16 ms of virtual time and then evaluates done.
        Driver.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return done.getAsBoolean();
        });
    }

    @Test
    public void theTrafficLayerTurnedOnFetchesAndHoldsTheJamsAndRegulationsOfTheScreen() throws InterruptedException {
        // Opens at the default zoom level, the level the comment below takes as mesh scale 0.
        showMapAt(MapLayoutControllerInternal.Companion.getDefaultZoomLevel());
        // The regulation types are handed over as the map that RegulationType builds.
        NTTrafficInfoCondition traffic = new NTTrafficInfoCondition(RuntimeEnvironment.getApplication(), RegulationType.Companion.toMap());
        // The zoom range runs from the default level up to the maximum, so the default zoom the
        // map shows lies inside it.
        traffic.setTrafficInfoZoomRange(new app.geo.ZoomRange(MapLayoutControllerInternal.Companion.getDefaultZoomLevel(),
                MapLayoutControllerInternal.Companion.getMaxZoomLevel()));
        // ALL asks for every traffic source.
        traffic.setTrafficInfoDataType(MapTypes.TrafficSource.ALL);
        // The condition is set before the display starts.
        view.getMap().setTrafficInfoCondition(traffic);
        view.getMap().startTrafficInfoDisplay();
        // The loaders are read from the engine's map access, where the fetched data is cached.
        NTMapAccess access = ((MapView) view.getChildAt(0)).getEngine().getLoader();
        // Zoom 8.34 draws at mesh scale 0: jams and regulations are asked for by first-level mesh.
        NTTrafficCongestionMainRequestParam jam = new NTTrafficCongestionMainRequestParam("188139", new NTTrafficCongestionKey(null, true, true));
        // No second argument is given, just as the jam key leaves its first field null.
        NTTrafficRegulationMainRequestParam regulation = new NTTrafficRegulationMainRequestParam("188139", null);
        // Freshly built params are looked up here, so the test expects the cache entries to be
        // found by params equal to these. It passes once both the jam and regulation data for mesh
        // 188139 are cached.
        framesUntil(() -> access.getTrafficCongestionLoader().getMainCacheData(jam) != null
                && access.getTrafficRegulationLoader().getMainCacheData(regulation) != null);
    }

    @Test
    public void roadRegulationAtZoom15FetchesTheRegulationsOfTheScreen() throws InterruptedException {
        // Index 10 of the zoom level table.
        showMapAt(MapLayoutControllerInternal.Companion.getZoomLevels()[10]);
        // The condition takes its settings from SoldaVoConditionFactory.
        NTSoldaVoCondition condition = new NTSoldaVoCondition(RuntimeEnvironment.getApplication(), SoldaVoConditionFactory.INSTANCE.create());
        // A vehicle is set so the layer has parameters to request regulations with.
        condition.setVehicleParam(new NTSoldaVoVehicleParam(1, 1, 1200, 250, 380, 8000, 4000, false));
        view.getMap().setSoldaVoCondition(condition);
        // As in the traffic test, the condition is set before the display is started.
        view.getMap().startSoldaVoDisplay();
        // Zoom 15 draws at mesh scale 3: road regulations are asked for by third-level mesh.
        framesUntil(() -> backend.server().received("mars/GetSoldaVo").stream().anyMatch(p -> "1881394611".equals(p.get("mesh"))));
    }
}
