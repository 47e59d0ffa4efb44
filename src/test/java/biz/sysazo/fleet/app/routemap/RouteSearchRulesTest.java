package biz.sysazo.fleet.app.routemap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.routemap2.StopType;
import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.routemap.ui.activity.RouteMapActivity;
import biz.sysazo.fleet.app.schedule.ScheduleActivity;
import biz.sysazo.fleet.content.ScheduleStore;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.value.MatterValue;
import biz.sysazo.fleet.value.RouteSearchValue;
import biz.sysazo.fleet.value.RouteSpotValue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** How a spot becomes a route search (start, via or goal), and a search without a goal. */
@RunWith(RobolectricTestRunner.class)
public class RouteSearchRulesTest {
    @Rule
    public final Backend backend = new Backend();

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
    public void searchingWithoutAGoalShowsTheRouteSearchError() throws Exception {
        RouteMapJobTest.schedule();
        RouteMapActivity routeMap = Robolectric.buildActivity(RouteMapActivity.class).setup().get();
        routeMap.findViewById(R.id.route_search_search_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(routeMap.getSupportFragmentManager().findFragmentByTag("a5.c"));
        assertTrue(backend.server().received("mapdealer/Get").stream().noneMatch(p -> "dsr".equals(p.get("submit"))));
    }
}
