package biz.sysazo.fleet.app.routemap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.routemap2.StopType;
import biz.sysazo.fleet.app.navigationmap.ui.activity.NavigationMapActivity;
import biz.sysazo.fleet.app.routemap.ui.activity.RouteMapActivity;
import biz.sysazo.fleet.app.routemap.ui.fragment.RouteResultFragment;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.schedule.ScheduleActivity;
import biz.sysazo.fleet.content.ScheduleStore;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;
import biz.sysazo.fleet.value.CarRouteRequestValue;
import biz.sysazo.fleet.value.MatterValue;
import biz.sysazo.fleet.value.RouteSearchValue;

import com.sysazo.components.routesearch.search.RoutePreference;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Route search from the schedule to a matter's spot, and guidance started on the chosen route. */
@RunWith(RobolectricTestRunner.class)
public class RouteMapJobTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void routeSearchToAMatterAsksTheRouteServerAndGuidanceStartsOnTheChosenRoute() throws Exception {
        ScheduleActivity schedule = schedule();
        MatterValue matter = ScheduleStore.getInstance().loadMatterById("9001").peek();

        RouteMapActivity routeMap = Robolectric.buildActivity(RouteMapActivity.class,
                RouteMapActivity.createIntentFromSpot(schedule, matter, StopType.GOAL)).setup().get();
        assertEquals(RouteResultFragment.class, routeMap.getSupportFragmentManager()
                .findFragmentById(biz.sysazo.fleet.R.id.twende_fragment_container).getClass());
        // the route server holds no roads: the search ends in "no route found"
        long end = System.currentTimeMillis() + 10000;
        while (routeMap.getSupportFragmentManager().findFragmentByTag("a5.c") == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertNotNull(routeMap.getSupportFragmentManager().findFragmentByTag("a5.c"));
        List<Map<String, String>> searches = backend.server().received("mapdealer/Get");
        String section = searches.get(searches.size() - 1).get("rsp1");
        assertTrue(section, section.contains("dpos1_coord:" + matter.getLocation().getLongitudeMillSec()
                + "," + matter.getLocation().getLatitudeMillSec()));

        RouteSearchValue value = RouteMapActivity.createRouteSearchValue(schedule, matter, StopType.GOAL);
        routeMap.onRouteSearchRequested(value, RoutePreference.RECOMMEND);
        Intent navigation = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NavigationMapActivity.class.getName(), navigation.getComponent().getClassName());
        CarRouteRequestValue request = navigation.getParcelableExtra("navigationValue");
        assertEquals(matter.getName(), request.getDestinationValue().getName());
        assertEquals(matter.getLocation(), request.getDestinationValue().getLocation());
    }

    /** The schedule screen the driver logs in to (a driver an earlier test left logged in is logged out first). */
    public static ScheduleActivity schedule() throws InterruptedException {
        if (AppDataStore.getInstance().getCurrentUser() != null) {
            AppDataStore.getInstance().reset();
        }
        return Robolectric.buildActivity(ScheduleActivity.class, Driver.logIn()).get();
    }
}
