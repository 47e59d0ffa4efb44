package biz.sysazo.fleet.app.routemap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import app.routemap2.StopType;
import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.routemap.ui.activity.RouteMapActivity;
import biz.sysazo.fleet.app.schedule.ScheduleActivity;
import biz.sysazo.fleet.content.ScheduleStore;
import biz.sysazo.fleet.tools.Driver;
import biz.sysazo.fleet.value.MatterValue;
import biz.sysazo.fleet.value.RouteSearchValue;
import biz.sysazo.fleet.value.RouteSpotValue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.BackendServer;

/** How a spot becomes a route search (start, via or goal), and a search without a goal. */
@RunWith(RobolectricTestRunner.class)
public class RouteSearchRulesTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Driver.startBackend();
    }

    @After
    public void tearDown() {
        AppDataStore.getInstance().reset();
        server.stop();
    }

    @Test
    public void aSpotIsTheStartTheOnlyViaOrTheGoal() throws Exception {
        ScheduleActivity schedule = RouteMapJobTest.schedule();
        MatterValue matter = ScheduleStore.getInstance().loadMatterById("9002").peek();

        RouteSearchValue fromHere = RouteMapActivity.createRouteSearchValue(schedule, matter, StopType.START);
        assertSame(matter, fromHere.getStartSpot());
        assertTrue(fromHere.getGoalSpot() instanceof RouteSpotValue);
        assertEquals(schedule.getString(R.string.current_location), fromHere.getGoalSpot().getName());

        RouteSearchValue via = RouteMapActivity.createRouteSearchValue(schedule, matter, StopType.VIA);
        assertNull(via.getStartSpot());
        assertNull(via.getGoalSpot());
        assertSame(matter, via.getViaSpots().get(0));

        RouteSearchValue toThere = RouteMapActivity.createRouteSearchValue(schedule, matter, StopType.GOAL);
        assertSame(matter, toThere.getGoalSpot());
        assertEquals(schedule.getString(R.string.current_location), toThere.getStartSpot().getName());
    }

    @Test
    public void aRouteServerErrorEndsTheSearchInTheRouteSearchErrorWithNoRoutesListed() throws Exception {
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class, Driver.logIn("C001", "driver3", "pass4")).setup().get();
        MatterValue matter = RouteMapJobTest.stored("9101");
        RouteMapJobTest.standSouthOf(matter);
        server.failNext("mapdealer/Get");
        RouteMapActivity routeMap = Robolectric.buildActivity(RouteMapActivity.class,
                RouteMapActivity.createIntentFromSpot(schedule, matter, StopType.GOAL)).setup().get();
        Driver.waitFor(() -> routeMap.getSupportFragmentManager().findFragmentByTag("a5.c") != null);
        assertEquals("dsr", server.received("mapdealer/Get").get(server.received("mapdealer/Get").size() - 1).get("submit"));
        assertNull(((ViewPager) routeMap.findViewById(R.id.route_result_view_pager)).getAdapter());
    }

    @Test
    public void searchingWithoutAGoalShowsTheRouteSearchError() throws Exception {
        RouteMapJobTest.schedule();
        RouteMapActivity routeMap = Robolectric.buildActivity(RouteMapActivity.class).setup().get();
        routeMap.findViewById(R.id.route_search_search_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(routeMap.getSupportFragmentManager().findFragmentByTag("a5.c"));
        assertTrue(server.received("mapdealer/Get").stream().noneMatch(p -> "dsr".equals(p.get("submit"))));
    }
}
