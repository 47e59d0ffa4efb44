/*
 * Exercises jobs on the navigation screen during guidance to the visit of matter 9001. Before each
 * test, setUp opens that guidance through Driver. Each test then clicks a map or menu button, or
 * sends a touch, and uses Driver.waitFor until the expected fragment, view or server request
 * appears. It then asserts on the request parameters that the Backend rule recorded and on the
 * text shown. The gas station search is shared through searchGasStations, which returns as soon as
 * the spot pager fragment is in the container.
 */
package biz.sysazo.fleet.app.navigationmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.navigationmap.ui.activity.NavigationMapActivity;
import biz.sysazo.fleet.app.navigationmap.ui.fragment.NavigationMenuFragment;
import biz.sysazo.fleet.app.spotdetail.MapPosAddressDetailFragment;
import biz.sysazo.fleet.app.spotdetail.SpotDetailPagerFragment;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Jobs on the navigation screen during guidance to a visit: the nearby search from the map's buttons, the menu's guidance modes, a long-pressed point's address, a spot registered as a new visit. */
@RunWith(RobolectricTestRunner.class)
public class NavigationMapMoreJobsTest {
    /**
     * JUnit builds a new test instance for each method, so each test gets its own Backend and its
     * own record of received requests.
     */
    @Rule
    public final Backend backend = new Backend();
    /**
     * Set by setUp before every test; each test reads views and fragments through it.
     */
    private NavigationMapActivity navigation;

    @Before
    public void setUp() throws Exception {
        navigation = Driver.navigateToVisitOf("9001");
        // Work posted while guidance starts is run before any test clicks the map.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theGasStationSearchListsTheNearbyStations() throws Exception {
        searchGasStations();
        // The helper has already waited for the pager fragment, so the category request is checked
        // before waiting for the result's name.
        assertEquals("gasstation", backend.server().received("poi/SearchCategory").get(0).get("categoryType"));
        Driver.waitFor(() -> navigation.findViewById(R.id.spot_name_text) != null);
        // The name view can appear before its text is bound, so only its text is checked here,
        // after the wait.
        assertEquals("Sample Fuel Stand", ((TextView) navigation.findViewById(R.id.spot_name_text)).getText().toString());
    }

    @Test
    public void theParkingButtonListsTheNearbyParking() throws Exception {
        // Unlike the gas test, this click is not followed by the helper's fragment wait, so the
        // view wait comes before the request check.
        navigation.findViewById(R.id.map_around_search_parking).performClick();
        Driver.waitFor(() -> navigation.findViewById(R.id.spot_name_text) != null);
        assertEquals("parking", backend.server().received("poi/SearchCategory").get(0).get("categoryType"));
        assertEquals("Sample Parking", ((TextView) navigation.findViewById(R.id.spot_name_text)).getText().toString());
    }

    @Test
    public void aLongPressedPointShowsItsAddress() throws Exception {
        // The map is found by its type in the decor view, so the test does not depend on an id.
        android.view.View map = Driver.findByType(navigation.getWindow().getDecorView(), mapview.MapFrameLayout.class);
        long now = android.os.SystemClock.uptimeMillis();
        // Only a down event is sent. Holding it across a looper advance longer than the platform's
        // long-press timeout turns it into a long press.
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 100f, 200f, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // held: a long press
        // All four conditions are needed: the address fragment in the container, the address/GetXY
        // request sent, and a spot name view that is present and not empty. The name is filled
        // only after the lookup, so an empty view must not pass.
        Driver.waitFor(() -> navigation.getSupportFragmentManager().findFragmentById(R.id.twende_fragment_container) instanceof MapPosAddressDetailFragment
                && !backend.server().received("address/GetXY").isEmpty() && navigation.findViewById(R.id.spot_name_text) != null
                && ((TextView) navigation.findViewById(R.id.spot_name_text)).length() > 0);
        assertEquals("Sample Pref North City Sample St 1", ((TextView) navigation.findViewById(R.id.spot_name_text)).getText().toString()); // the address found at the point
    }

    @Test
    public void aFoundStationIsRegisteredAsANewVisitAndTheDaysDeliveryCountsAreFetched() throws Exception {
        searchGasStations();
        // The add-visit button belongs to the search result's detail, so it may appear later than
        // the pager.
        Driver.waitFor(() -> navigation.findViewById(R.id.map_spot_to_add_visit_button) != null);
        navigation.findViewById(R.id.map_spot_to_add_visit_button).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // the name offered
        // Accepting the offered name sends the registration, and the test waits for it before
        // reading visitName.
        Driver.waitFor(() -> !backend.server().received("data/RegisterVisit").isEmpty());
        assertEquals("Sample Fuel Stand", backend.server().received("data/RegisterVisit").get(0).get("visitName"));

        // isShowing is required as well, so the first dialog, dismissed by its positive click,
        // cannot satisfy the wait.
        Driver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // add a matter at it
        Driver.waitFor(() -> !backend.server().received("data/GetDeliveryCountList").isEmpty());
        // dateList must begin with the current day formatted as yyyyMMdd in the default time zone,
        // an eight-digit string.
        assertTrue(backend.server().received("data/GetDeliveryCountList").get(0).get("dateList")
                .startsWith(new SimpleDateFormat("yyyyMMdd").format(new Date())));
        // today's two runs: the driver picks the run to add the matter to
        Driver.waitFor(() -> navigation.getSupportFragmentManager().findFragmentByTag("w6.e") != null);
    }

    @Test
    public void theMenusModesSwapTheGuidanceParts() throws Exception {
        NavigationMenuFragment menu = (NavigationMenuFragment) navigation.getSupportFragmentManager()
                .findFragmentById(R.id.navigation_menu_container);
        // The menu is reopened before each mode button, because the layout is checked after every
        // switch.
        menu.showLayout();
        navigation.findViewById(R.id.navigation_menu_list_mode).performClick();
        ShadowLooper.idleMainLooper();
        // List mode adds the highway guide list and removes the map's gas station search button.
        assertNotNull(navigation.findViewById(R.id.navi_parts_highway_guide_list));
        assertNull(navigation.findViewById(R.id.map_around_search_gs));
        menu.showLayout();
        navigation.findViewById(R.id.navigation_menu_turn_mode).performClick();
        ShadowLooper.idleMainLooper();
        // Turn mode brings the turn guide point list and takes away the highway list, so the modes
        // replace each other.
        assertNotNull(navigation.findViewById(R.id.navi_parts_turn_target_guide_point_list));
        assertNull(navigation.findViewById(R.id.navi_parts_highway_guide_list));
    }

    /** The map's gas station button: the category search around the current location. */
    private void searchGasStations() throws InterruptedException {
        // Only the pager fragment is awaited; the result names and buttons are left for the
        // callers to wait on.
        navigation.findViewById(R.id.map_around_search_gs).performClick();
        Driver.waitFor(() -> navigation.getSupportFragmentManager()
                .findFragmentById(R.id.twende_fragment_container) instanceof SpotDetailPagerFragment);
    }
}
