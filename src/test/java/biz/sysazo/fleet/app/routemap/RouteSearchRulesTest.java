/*
 * Checks how RouteMapActivity.createRouteSearchValue places a stored matter for the START, VIA and
 * GOAL stop types, and that a current-location spot read back from a Parcel with no position is
 * reported NOT_SET_SPOT. Other tests check that a spot picked from the goal field's search fills
 * the goal text, that a SEQUENCE_NAVI search sends two matters as vias and lists them in its
 * details, and that searching with no goal sends no search request. Helpers from RouteMapJobTest
 * log in, wait for the stored matters and place the driver. Several assertions read the requests
 * that the Backend rule's server recorded.
 */
package biz.sysazo.fleet.app.routemap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.SearchView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.routemap2.StopType;
import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.routemap.ui.activity.RouteMapActivity;
import biz.sysazo.fleet.app.schedule.ScheduleActivity;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;
import biz.sysazo.fleet.value.MatterValue;
import biz.sysazo.fleet.value.RouteSearchValue;
import biz.sysazo.fleet.value.RouteSpotValue;
import biz.sysazo.fleet.value.RouteSearchValue.RouteResultCode;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** How a spot becomes a route search (start, via or goal), and a search without a goal. */
@RunWith(RobolectricTestRunner.class)
public class RouteSearchRulesTest {
    /**
     * The rule's server records every request by path; the no-goal test depends on finding no
     * search submit among them.
     */
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void aSpotIsTheStartTheOnlyViaOrTheGoal() throws Exception {
        // Setting up the schedule starts the load of the day's matters that stored then waits for.
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class, Driver.logIn()).setup().get();
        MatterValue matter = RouteMapJobTest.stored("9002");

        // With START the matter becomes the start, and the goal is a RouteSpotValue named for the
        // current location.
        RouteSearchValue fromHere = RouteMapActivity.createRouteSearchValue(schedule, matter, StopType.START);
        assertSame(matter, fromHere.getStartSpot());
        assertTrue(fromHere.getGoalSpot() instanceof RouteSpotValue);
        assertEquals(schedule.getString(R.string.current_location), fromHere.getGoalSpot().getName());

        // With VIA neither end is filled, and the matter is only the first via.
        RouteSearchValue via = RouteMapActivity.createRouteSearchValue(schedule, matter, StopType.VIA);
        assertNull(via.getStartSpot());
        assertNull(via.getGoalSpot());
        assertSame(matter, via.getViaSpots().get(0));

        RouteSearchValue toThere = RouteMapActivity.createRouteSearchValue(schedule, matter, StopType.GOAL);
        assertSame(matter, toThere.getGoalSpot());
        assertEquals(schedule.getString(R.string.current_location), toThere.getStartSpot().getName());
    }

    @Test
    public void aCurrentLocationWithoutAPositionIsNoSpotToSearchAfterAParcel() throws Exception {
        // Only the effect of logging in is needed here; the returned intent is not used.
        Driver.logIn();
        RouteSearchValue search = new RouteSearchValue();
        Parcel parcel = Parcel.obtain();
        // The one-argument constructor gives a spot with no location. Writing it out and reading
        // it back through the Parcel checks that the missing position survives the round trip.
        new RouteSpotValue("current location").writeToParcel(parcel, 0); // no fix yet
        // The read position has to go back to zero, or createFromParcel would start reading after
        // the data just written.
        parcel.setDataPosition(0);
        search.setStartSpot(RouteSpotValue.CREATOR.createFromParcel(parcel));
        search.setGoalSpot(new RouteSpotValue("goal", new NTGeoLocation(35.68, 139.76), 0));
        // The goal has a position, so the result depends on the start alone.
        assertEquals(RouteResultCode.NOT_SET_SPOT, search.checkSearchable());
    }

    @Test
    public void aSpotFoundByTheSearchBecomesTheGoal() throws Exception {
        // schedule() logs out any driver still logged in before logging in again. The route screen
        // below is built with no intent, so it opens with no spots set.
        RouteMapJobTest.schedule();
        RouteMapActivity routeMap = Robolectric.buildActivity(RouteMapActivity.class).setup().get();
        routeMap.findViewById(R.id.route_search_goal).performClick(); // the goal field opens the spot search
        // The options menu is built by hand with MenuBuilder to reach the SearchView held by the
        // menu_search item.
        Menu options = new com.android.internal.view.menu.MenuBuilder(routeMap);
        routeMap.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, options);
        ((SearchView) options.findItem(R.id.menu_search).getActionView()).setQuery("Grocer", true);
        // waitFor keeps walking the view tree until a result row is bound and its route button can
        // be clicked.
        Driver.waitFor(() -> clickRouteSet(routeMap.getWindow().getDecorView())); // the found visit's route button
        Driver.waitFor(() -> routeMap.findViewById(R.id.route_search_goal_text) != null
                && "Green Grocer".contentEquals(((TextView) routeMap.findViewById(R.id.route_search_goal_text)).getText()));
    }

    /** Clicks the first shown result's route button; false while there is none. */
    private static boolean clickRouteSet(View view) {
        // A route button with no tag is not bound to a result yet, so it is passed over.
        if (view.getId() == R.id.spot_result_list_item_route_set_button && view.getTag() != null) {
            return view.performClick();
        }
        // The condition tests for ViewGroup before counting children, so the walk stops at a leaf.
        // The search goes depth first, and the first successful click ends it.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickRouteSet(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aSequenceRouteGoesThroughTheRunsMattersToItsOfficeAndItsDetailsListTheVias() throws Exception {
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class, Driver.logIn("C008", "rts1", "pass4")).setup().get();
        MatterValue first = RouteMapJobTest.stored("9800"), last = RouteMapJobTest.stored("9801");
        // The driver is placed 10 km south of the first matter, so the route starts away from it.
        RouteMapJobTest.standSouthOf(first);
        RouteMapActivity routeMap = Robolectric.buildActivity(RouteMapActivity.class,
                RouteMapActivity.createIntentFromSpot(schedule, first, StopType.SEQUENCE_NAVI)).setup().get();
        ViewPager pager = routeMap.findViewById(R.id.route_result_view_pager);
        Driver.waitFor(() -> pager.getAdapter() != null);
        // The newest mapdealer/Get request is taken as this search. The via coordinates are
        // matched in the units of getLongitudeMillSec and getLatitudeMillSec, with longitude
        // first.
        List<Map<String, String>> sent = backend.server().received("mapdealer/Get");
        String section = sent.get(sent.size() - 1).get("rsp1"); // the chosen matter and the one after it are the vias, the run's office the goal
        assertTrue(section, section.contains("vpos1_coord:" + first.getLocation().getLongitudeMillSec() + "," + first.getLocation().getLatitudeMillSec()));
        assertTrue(section, section.contains("vpos2_coord:" + last.getLocation().getLongitudeMillSec() + "," + last.getLocation().getLatitudeMillSec()));

        routeMap.findViewById(R.id.route_result_detail_gate_button).performClick();
        ShadowLooper.idleMainLooper();
        Fragment result = routeMap.getSupportFragmentManager().findFragmentById(R.id.twende_fragment_container);
        // Pager pages are found by the android:switcher tag that FragmentPagerAdapter gives them;
        // page 0 is the first route, and its root view is the detail list.
        RecyclerView details = (RecyclerView) result.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.route_result_view_pager + ":0").getView();
        assertEquals(8, details.getAdapter().getItemCount()); // toll header and charges, guidance header, start, two via and goal rows, spacer
    }

    @Test
    public void searchingWithoutAGoalShowsTheRouteSearchError() throws Exception {
        RouteMapJobTest.schedule();
        RouteMapActivity routeMap = Robolectric.buildActivity(RouteMapActivity.class).setup().get();
        routeMap.findViewById(R.id.route_search_search_btn).performClick();
        ShadowLooper.idleMainLooper();
        // The error is shown as the fragment tagged a5.c.
        assertNotNull(routeMap.getSupportFragmentManager().findFragmentByTag("a5.c"));
        // No request carrying submit=dsr shows the search never reached the server, even if other
        // mapdealer/Get requests were sent.
        assertTrue(backend.server().received("mapdealer/Get").stream().noneMatch(p -> "dsr".equals(p.get("submit"))));
    }
}
