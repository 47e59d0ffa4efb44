package biz.sysazo.fleet.app.normalmap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.menu.MenuActivity;
import biz.sysazo.fleet.app.normalmap.ui.activity.NormalMapActivity;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The layer screen of the map: each layer turned on there fetches its data for the map. */
@RunWith(RobolectricTestRunner.class)
public class MapLayerJobsTest {
    @Rule
    public final Backend backend = new Backend();
    private NormalMapActivity map;

    @Before
    public void setUp() throws Exception {
        Driver.logIn();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        ListView rows = ((androidx.fragment.app.ListFragment) menu.getSupportFragmentManager()
                .findFragmentById(R.id.twende_fragment_container)).getListView();
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        map = Robolectric.buildActivity(NormalMapActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    /** The row of the layer screen, opened from the map's layer button. */
    private View layerRow(int row) throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        map.findViewById(R.id.map_change_layer_button).performClick();
        Driver.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(row) != null);
        return ShadowDialog.getLatestDialog().findViewById(row);
    }

    /** Runs map frames (16 ms each) until done holds. */
    private static void framesUntil(BooleanSupplier done) throws InterruptedException {
        Driver.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return done.getAsBoolean();
        });
    }

    private int asked(String endpoint) {
        return backend.server().received(endpoint).size();
    }

    @Test
    public void rainAndSnowTurnedOnFetchTheirWeather() throws Exception {
        int rain = asked("mars/GetRainfall");
        layerRow(R.id.map_layer_setting_rainfall).findViewById(R.id.layer_enabled_checkbox).performClick();
        framesUntil(() -> asked("mars/GetRainfall") > rain);
        // Snow: the map's snow cover, loaded with the map, shows with its controller.
        layerRow(R.id.map_layer_setting_snow_cover).findViewById(R.id.layer_enabled_checkbox).performClick();
        framesUntil(() -> map.findViewById(R.id.map_snow_cover_controller).getVisibility() == View.VISIBLE && asked("mars/GetSnow") > 0);
    }

    @Test
    public void satelliteThenTrafficModeFetchTheirMaps() throws Exception {
        layerRow(R.id.map_layer_setting_satellite).findViewById(R.id.mode_select_radio_button).performClick();
        framesUntil(() -> asked("mars/tile/v1/satellite") > 0);
        // Back on the traffic map, its jams (fetched with the map) are tappable again.
        layerRow(R.id.map_layer_setting_traffic).findViewById(R.id.mode_select_radio_button).performClick();
        framesUntil(() -> engine().getTrafficInfoManager().isTrafficCongestionClickable() && asked("mars/GetTrafficJam") > 0);
    }

    @Test
    public void aTappedTrafficRegulationAndRoadRegulationShowTheirDetails() throws Exception {
        // The traffic layer: a regulation 7 km from the driver, tapped on its pin, opens its dialog with its road.
        layerRow(R.id.map_layer_setting_traffic).findViewById(R.id.mode_select_radio_button).performClick();
        framesUntil(() -> mapView() != null && tapAt(35.7440, 139.7671) && shown("TrafficRegulationDialog", "Sample Route 2"));
        // Zoomed in to the streets, the seed's height limit shows as a label: a tap on it shows the limit.
        while (asked("mars/GetSoldaVo") == 0) {
            float zoom = mapView().getZoom();
            map.findViewById(R.id.zoom_in_button).performClick();
            framesUntil(() -> mapView().getZoom() > zoom);
        }
        framesUntil(() -> tapAt(35.6790, 139.7680) && shown("SoldaVoDialog", map.getString(R.string.map_road_regulation_height_text, "3.5")));
    }

    /** Taps the map at the point; true once done. */
    private boolean tapAt(double lat, double lon) {
        try {
            java.lang.reflect.Field controller = app.map.control.MapController.class.getDeclaredField("controller");
            controller.setAccessible(true);
            android.graphics.PointF point = ((app.map.control.MapController2) controller.get(mapView().getMap()))
                    .toScreenPoint(new com.sysazo.components.common.location.NTGeoLocation(lat, lon));
            long now = android.os.SystemClock.uptimeMillis();
            mapView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, point.x, point.y, 0));
            mapView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, point.x, point.y, 0));
            return true;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the map's dialog of the tag shows the text. */
    private boolean shown(String tag, String text) {
        androidx.fragment.app.Fragment dialog = map.getSupportFragmentManager().findFragmentById(R.id.twende_map_container)
                .getChildFragmentManager().findFragmentByTag(tag);
        return dialog != null && dialog.getView() != null && Driver.find(dialog.getView(),
                v -> v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) != null;
    }

    private mapview.MapFrameLayout mapView() {
        androidx.fragment.app.Fragment mapFragment = map.getSupportFragmentManager().findFragmentById(R.id.twende_map_container);
        return (mapview.MapFrameLayout) ((android.view.ViewGroup) mapFragment.requireView().findViewById(R.id.map_container)).getChildAt(0);
    }

    /** The map engine of the screen's map view. */
    private app.map.render.MapGLContext engine() {
        return ((app.map.render.MapView) mapView().getChildAt(0)).getEngine();
    }
}
