/*
 * Drives the map screen opened from the menu through one long flow and several shorter ones. The
 * flows cover GPS following, the day/night palette, the compass, the layer dialog and a long press
 * to an address. They also cover routing to that point, keyword and category search with paged
 * results, marker taps, quick go, the weather alert and typhoon details. Almost every step acts on
 * the real views, then polls with Driver.waitFor until the resulting fragment, view state or
 * server request appears. The Backend rule records what the server received, and most steps are
 * asserted against that record.
 */
package biz.sysazo.fleet.app.normalmap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Menu;
import android.view.Window;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;

import app.mapposition.PositionAddressDetailFragment;
import app.normalmap.dialog.SelectMapLayerDialog;
import app.peltaria.PeltaRiaTopFragment;
import app.hilt.fragment.SyneLioDetailFragment;
import app.typhoon.ui.TyphoonDetailPagerFragment;
import androidx.viewpager2.widget.ViewPager2;
import biz.sysazo.fleet.app.spotdetail.pager.SpotDetailPagerFragment;
import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.menu.MenuActivity;
import biz.sysazo.fleet.app.navigationmap.ui.activity.NavigationMapActivity;
import com.sysazo.components.common.location.NTGeoLocation;
import biz.sysazo.fleet.app.normalmap.ui.activity.NormalMapActivity;
import biz.sysazo.fleet.app.routemap.ui.activity.RouteMapActivity;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;
import mapview.MapFrameLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The map from the menu: it opens at the current location; zoom, compass, layers, long press and search act on it. */
@RunWith(RobolectricTestRunner.class)
public class NormalMapJobTest {
    @Rule
    public final Backend backend = new Backend();

    @org.junit.After
    public void tearDown() {
        // Runs after every test, so the next test's application is not left with an engine bound
        // to an earlier one.
        com.sysazo.libra.core.RouteSimulationManager.shutdown(); // the positioning engine listens to its first application's LocationManager
    }

    @Before
    public void setUp() throws Exception {
        Driver.logIn();
    }

    /**
     * Returns null until the map container holds a MapFrameLayout as its first child, so callers
     * can poll it with waitFor instead of failing on a map still being built.
     */
    private static MapFrameLayout mapView(NormalMapActivity map) {
        Fragment mapFragment = map.getSupportFragmentManager().findFragmentById(R.id.twende_map_container);
        ViewGroup container = mapFragment.requireView().findViewById(R.id.map_container);
        return container.getChildCount() > 0 && container.getChildAt(0) instanceof MapFrameLayout ? (MapFrameLayout) container.getChildAt(0) : null;
    }

    /** The map engine's palette: the day/night theme it has applied. */
    private static app.map.overlay3.PaletteManager palette(MapFrameLayout view) throws ReflectiveOperationException {
        // The render view is a private field, so it is read by reflection to reach the engine's
        // palette manager.
        Field render = MapFrameLayout.class.getDeclaredField("renderView");
        render.setAccessible(true);
        return ((app.map.render.MapView) render.get(view)).getEngine().getPaletteManager();
    }

    @Test
    public void theMenuOpensTheMapAtTheCurrentLocationAndItsControlsAct() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        ListView rows = ((androidx.fragment.app.ListFragment) menu.getSupportFragmentManager()
                .findFragmentById(R.id.twende_fragment_container)).getListView();
        // Row 1 of the menu list is the one that starts the map; its intent is then replayed into
        // a real NormalMapActivity.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        Intent open = shadowOf(menu).getNextStartedActivity();
        NormalMapActivity map = Robolectric.buildActivity(NormalMapActivity.class, open).setup().get();
        Driver.waitFor(() -> mapView(map) != null);
        MapFrameLayout view = mapView(map);

        // The current location comes from the device's GPS; the map marks it and follows it.
        Driver.gps(128452320, 503161560);
        // The fix is fed through Driver.gps and checked against the expected coordinates with a
        // tolerance of 1e-3 on each axis.
        Driver.waitFor(() -> Math.abs(view.getMap().getCurrentSpot().getLocation().getLatitude() - 35.6812) < 1e-3);
        assertEquals(139.7671, view.getMap().getCurrentSpot().getLocation().getLongitude(), 1e-3);
        // Right after the first fix the map is expected to be following with heading up, which the
        // compass step later changes.
        assertEquals(app.traffic.model.MapTypes.FollowMode.FOLLOW_HEADINGUP, view.getMap().getMapState());

        // The palette follows the map setting: night, then day.
        SharedPreferences mapSettings = map.getSharedPreferences("map_prefs", Context.MODE_PRIVATE);
        app.map.overlay3.PaletteManager palette = palette(view);
        // A commit rather than apply writes the setting before the wait starts; value 2 is
        // expected to yield the night theme and 1 the day theme.
        mapSettings.edit().putInt("PALLET_KEY", 2).commit();
        Driver.waitFor(() -> palette.getDayNightMode() == app.traffic.model.MapTypes.DisplayTheme.NIGHT);
        mapSettings.edit().putInt("PALLET_KEY", 1).commit();
        Driver.waitFor(() -> palette.getDayNightMode() == app.traffic.model.MapTypes.DisplayTheme.DAY);

        // The compass turns heading-up off: the map follows with north up.
        map.findViewById(R.id.map_compass_button).performClick();
        Driver.waitFor(() -> view.getMap().getMapState() == app.traffic.model.MapTypes.FollowMode.FOLLOW_NORTHING);

        map.findViewById(R.id.map_change_layer_button).performClick();
        Fragment normalMap = map.getSupportFragmentManager().findFragmentById(R.id.twende_fragment_container);
        // The layer dialog is looked up among the child fragments of the fragment in the main
        // container, not as a platform Dialog.
        Driver.waitFor(() -> normalMap.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SelectMapLayerDialog));

        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, and the second of looper time that follows is long enough for
        // the view to treat the press as held.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100f, 200f, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // held: a long press
        Driver.waitFor(() -> map.getSupportFragmentManager().findFragmentById(R.id.twende_fragment_container) instanceof PositionAddressDetailFragment);
        // Besides the detail fragment, the long press must trigger a reverse lookup of the pressed
        // point at the server.
        Driver.waitFor(() -> !backend.server().received("address/GetXY").isEmpty()); // the pressed point's address is asked for

        // From the point, a route to it: the route dialog hands the point on to the route screen as the goal.
        Driver.waitFor(() -> map.findViewById(R.id.map_spot_to_route_search_button) != null);
        map.findViewById(R.id.map_spot_to_route_search_button).performClick();
        Driver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ListView routeRows = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Row 1 of the route dialog's list sets the point as the goal and starts the route screen,
        // whose intent is checked but not launched.
        routeRows.performItemClick(routeRows.getAdapter().getView(1, null, routeRows), 1, 1);
        Intent route = shadowOf(map).getNextStartedActivity();
        assertEquals(RouteMapActivity.class.getName(), route.getComponent().getClassName());
        // Popping the back stack returns from the address detail to the plain map before search
        // opens.
        map.getSupportFragmentManager().popBackStackImmediate();

        shadowOf(map).clickMenuItem(R.id.menu_normal_map_search);
        Driver.waitFor(() -> map.getSupportFragmentManager().findFragmentById(R.id.twende_fragment_container) instanceof PeltaRiaTopFragment);

        // A keyword in the search field of the screen's options menu: the results open on it.
        Menu options = new com.android.internal.view.menu.MenuBuilder(map);
        // The options menu is built into a fresh MenuBuilder so the SearchView action view can be
        // reached directly; setQuery with true also submits the query.
        map.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, options);
        ((SearchView) options.findItem(R.id.menu_search).getActionView()).setQuery("Sample", true);
        Driver.waitFor(() -> !backend.server().received("poi/SearchFenmetia").isEmpty());
        // The first recorded search request must carry the typed keyword unchanged.
        assertEquals("Sample", backend.server().received("poi/SearchFenmetia").get(0).get("keyword"));

        // Back on the search top, the keyword heads its search history.
        map.getSupportFragmentManager().popBackStackImmediate();
        Driver.waitFor(() -> {
            Fragment top = map.getSupportFragmentManager().findFragmentById(R.id.twende_fragment_container);
            ViewGroup history = top instanceof PeltaRiaTopFragment && top.getView() != null
                    ? top.requireView().findViewById(R.id.search_history_container) : null;
            // Index 1 is the newest entry, so this checks that the keyword heads the history.
            return history != null && history.getChildCount() > 1 // row 0 is the list's title
                    && "Sample".contentEquals(((TextView) history.getChildAt(1).findViewById(R.id.spot_search_list_item_title)).getText());
        });
    }

    /** Whether a text view under the view reads the text. */
    private static boolean shows(android.view.View view, String text) {
        // Walks the view tree depth first and returns on the first TextView whose text equals the
        // string; contentEquals compares styled text without converting it.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The map, opened from the menu as the driver does. */
    private static NormalMapActivity openMap() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        ListView rows = ((androidx.fragment.app.ListFragment) menu.getSupportFragmentManager()
                .findFragmentById(R.id.twende_fragment_container)).getListView();
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        // The same menu path as the first test, shared by the shorter tests so each starts from a
        // freshly opened, following map.
        return Robolectric.buildActivity(NormalMapActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "land")
    public void inLandscapeTheFollowingMapHidesTheWorkerStatus() throws Exception {
        NormalMapActivity map = openMap(); // opened plainly, the map follows the car
        Driver.waitFor(() -> map.findViewById(R.id.CommonFooterWorkerStatusLayout).getVisibility() == View.GONE);
    }

    /** Runs map frames (16 ms each) until done holds. */
    private static void framesUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Each poll advances the main looper by one 16 ms frame before checking, so map animations
        // and rendering progress between checks.
        Driver.waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            return done.getAsBoolean();
        });
    }

    @Test
    public void theZoomButtonsZoomTheMapInAndOut() throws Exception {
        NormalMapActivity map = openMap();
        Driver.waitFor(() -> mapView(map) != null);
        MapFrameLayout view = mapView(map);
        float start = view.getZoom();
        // The zoom buttons are enabled only after some frames, so clicking earlier could be
        // ignored.
        framesUntil(() -> map.findViewById(R.id.zoom_in_button).isEnabled() && map.findViewById(R.id.zoom_out_button).isEnabled());
        map.findViewById(R.id.zoom_in_button).performClick();
        framesUntil(() -> view.getZoom() > start);
        float in = view.getZoom();
        map.findViewById(R.id.zoom_out_button).performClick();
        // Comparing with the zoom after zooming in, not the start, shows that zoom out acted on
        // its own.
        framesUntil(() -> view.getZoom() < in);
    }

    @Test
    public void categoryAndVisitSearchesPageThroughTheirResultsDetails() throws Exception {
        NormalMapActivity map = openMap();
        // The registered visits around the map's centre, from the map's own menu.
        shadowOf(map).clickMenuItem(R.id.menu_around_search_visit);
        // The visit search from the map menu must open the pager with the seeded visit's name.
        Driver.waitFor(() -> map.getSupportFragmentManager().findFragmentById(R.id.twende_fragment_container) instanceof SpotDetailPagerFragment
                && shows(map.findViewById(R.id.map_spot_detail_pager), "Green Grocer"));
        map.getSupportFragmentManager().popBackStackImmediate();

        shadowOf(map).clickMenuItem(R.id.menu_normal_map_search);
        Driver.waitFor(() -> map.getSupportFragmentManager().findFragmentById(R.id.twende_fragment_container) instanceof PeltaRiaTopFragment
                && map.findViewById(R.id.menu_category_search_convenience) != null);

        // A category of the search top, tapped where it shows: its spots, one detail a page.
        View entry = map.findViewById(R.id.menu_category_search_convenience);
        Driver.waitFor(() -> entry.getHeight() > 0);
        int[] at = new int[2];
        entry.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // The tap lands in the centre of the entry in window coordinates; an entry at x 40 and 200
        // wide is tapped at x 140.
        float x = at[0] + entry.getWidth() / 2f, y = at[1] + entry.getHeight() / 2f;
        // Touches go through the decor view, so the tap passes through the whole window hierarchy
        // before it reaches the entry.
        map.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        map.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // (no renderer draws here, so the map reports no centre and "nearest" has no point to go by)
        Driver.waitFor(() -> map.getSupportFragmentManager().findFragmentById(R.id.twende_fragment_container) instanceof SpotDetailPagerFragment
                && (shows(map.findViewById(R.id.map_spot_detail_pager), "Corner Mart East") || shows(map.findViewById(R.id.map_spot_detail_pager), "Corner Mart West")));
        ViewPager2 pager = map.findViewById(R.id.map_spot_detail_pager);
        // Both seeded spots must be in the pager, but their order is not fixed, so the first page
        // shown decides which name is expected next.
        assertEquals(2, pager.getAdapter().getItemCount());
        String second = shows(pager, "Corner Mart East") ? "Corner Mart West" : "Corner Mart East";
        pager.setCurrentItem(1); // as a swipe does
        Driver.waitFor(() -> shows(map.findViewById(R.id.map_spot_detail_pager), second));
    }

    /** The page of the result pager that shows. */
    private static View shownPage(NormalMapActivity map) {
        SpotDetailPagerFragment results = (SpotDetailPagerFragment) map.getSupportFragmentManager().findFragmentById(R.id.twende_fragment_container);
        ViewPager2 pager = map.findViewById(R.id.map_spot_detail_pager);
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" followed by its item id,
        // which is the position unless the adapter overrides it.
        return results.getChildFragmentManager().findFragmentByTag("f" + pager.getCurrentItem()).requireView();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the markers' images decode as on a device
    public void aResultPageTurnsWithItsButtonsItsMarkersOpenTheirSpotsAndQuickGoLeaves() throws Exception {
        NormalMapActivity map = openMap();
        Driver.waitFor(() -> mapView(map) != null);
        shadowOf(map).clickMenuItem(R.id.menu_normal_map_search);
        Driver.waitFor(() -> map.findViewById(R.id.menu_category_search_convenience) != null);
        map.findViewById(R.id.menu_category_search_convenience).performClick();
        Driver.waitFor(() -> map.getSupportFragmentManager().findFragmentById(R.id.twende_fragment_container) instanceof SpotDetailPagerFragment
                && ((ViewPager2) map.findViewById(R.id.map_spot_detail_pager)).getAdapter().getItemCount() == 2);
        ViewPager2 pager = map.findViewById(R.id.map_spot_detail_pager);
        Driver.waitFor(() -> shownPage(map) != null);
        // Records which spot came first so the marker and button steps can target the other one.
        boolean eastFirst = shows(shownPage(map), "Corner Mart East");

        shownPage(map).findViewById(R.id.spot_next_button).performClick();
        Driver.waitFor(() -> pager.getCurrentItem() == 1 && shows(shownPage(map), eastFirst ? "Corner Mart West" : "Corner Mart East"));
        shownPage(map).findViewById(R.id.spot_back_button).performClick();
        // The back button must return from page 1 to page 0 before the marker tap, so a turn to
        // page 1 is caused by the marker.
        Driver.waitFor(() -> pager.getCurrentItem() == 0);

        // The results' markers stand on the map while the results show (at this zoom the two lie on each other, the
        // second on top, and the driver's own position covers their foot): a tap on the second's 24 dp pin, above its
        // point, turns to its page.
        for (int i = 0; i < 5; i++) {
            // Five frames are run so the result markers get drawn before their screen positions
            // are used.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16)); // frames draw the markers
        }
        MapFrameLayout view = mapView(map);
        // The private controller field of the map controller is read to project a geographic point
        // to screen coordinates.
        Field controller = app.map.control.MapController.class.getDeclaredField("controller");
        controller.setAccessible(true);
        android.graphics.PointF pin = ((app.map.control.MapController2) controller.get(view.getMap())).toScreenPoint(
                eastFirst ? new NTGeoLocation(128452000, 503150000) : new NTGeoLocation(128452600, 503162000));
        long now = SystemClock.uptimeMillis();
        // The tap is 20 px above the projected point, on the pin body rather than its foot, which
        // the driver's position mark covers.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, pin.x, pin.y - 20f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, pin.x, pin.y - 20f, 0));
        framesUntil(() -> pager.getCurrentItem() == 1);

        // Quick go from the page: guidance to its spot opens.
        Driver.waitFor(() -> shownPage(map).findViewById(R.id.map_spot_to_add_visit_button).isEnabled());
        shownPage(map).findViewById(R.id.map_spot_to_add_visit_button).performClick();
        // Driver.nextStarted is given 10000 as its wait, and the next started activity must be
        // guidance.
        assertEquals(NavigationMapActivity.class.getName(), Driver.nextStarted(10000).getComponent().getClassName());
    }

    @Test
    public void theWeatherAlertAndTheTyphoonDetailsOpenFromTheMap() throws Exception {
        NormalMapActivity map = openMap();
        Driver.waitFor(() -> mapView(map) != null);
        // The fix must fall inside the seeded alert area, or the alert banner would have no alert
        // to open.
        Driver.gps(128452320, 503161560); // inside the seed's alert area

        // The alert banner opens the alert's detail.
        map.findViewById(R.id.weather_emergency_info_msg).performClick();
        Driver.waitFor(() -> map.getSupportFragmentManager().findFragmentById(R.id.twende_fragment_container) instanceof SyneLioDetailFragment
                && shows(map.findViewById(R.id.twende_fragment_container), "Sample Pref North City"));
        map.getSupportFragmentManager().popBackStackImmediate();

        // The typhoon layer on: its label opens the typhoon's details.
        map.findViewById(R.id.map_change_layer_button).performClick();
        Driver.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.map_layer_setting_typhoon) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.map_layer_setting_typhoon).findViewById(R.id.layer_enabled_checkbox).performClick();
        // The typhoon label becomes clickable only after the typhoon data has been requested, so
        // both conditions are awaited together.
        Driver.waitFor(() -> !backend.server().received("weather/GetTyphoonInfo").isEmpty() && map.findViewById(R.id.label_text_view).isClickable());
        map.findViewById(R.id.label_text_view).performClick();
        Driver.waitFor(() -> map.getSupportFragmentManager().findFragmentById(R.id.twende_fragment_container) instanceof TyphoonDetailPagerFragment
                && shows(map.findViewById(R.id.twende_fragment_container), "Typhoon No. 1"));
    }
}
