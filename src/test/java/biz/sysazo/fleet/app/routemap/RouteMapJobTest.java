package biz.sysazo.fleet.app.routemap;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.route.model.SearchPriority;
import app.routemap2.StopType;
import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.navigationmap.ui.activity.NavigationMapActivity;
import biz.sysazo.fleet.app.routemap.ui.activity.RouteMapActivity;
import biz.sysazo.fleet.app.schedule.ScheduleActivity;
import biz.sysazo.fleet.content.LocationStore;
import biz.sysazo.fleet.content.ScheduleStore;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;
import biz.sysazo.fleet.value.CarRouteRequestValue;
import biz.sysazo.fleet.value.LocationInfoValue;
import biz.sysazo.fleet.value.MatterValue;
import biz.sysazo.fleet.widget.SlidingTabLayout;

import com.sysazo.components.common.location.NTGeoLocation;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Route search from the schedule to a matter's spot: the routes of each priority compared, a route's details, and guidance started on the chosen route. */
@RunWith(RobolectricTestRunner.class)
public class RouteMapJobTest {
    @Rule
    public final Backend backend = new Backend();
    private ActivityController<RouteMapActivity> screen;

    @Test
    public void theRoutesOfEachPriorityAreComparedAndTheChosenRoutesDetailsShown() throws Exception {
        RouteMapActivity routeMap = routesTo(Driver.logIn("C001", "driver3", "pass4"), "9101"); // 10 km north of where the driver stands
        SlidingTabLayout tabs = routeMap.findViewById(R.id.route_result_sliding_tabs);
        assertEquals(4, tabs.getTabCount()); // recommended, toll roads, free, free only
        assertEquals("7 min", timeOnTab(tabs, 0)); // the recommended route on the toll road at 80 km/h
        assertEquals("10km", ((TextView) tabs.getTabAt(0).view.findViewById(R.id.route_result_distance_text)).getText().toString());
        assertEquals("Same time", timeOnTab(tabs, 1));
        assertEquals("+8 min", timeOnTab(tabs, 2)); // ordinary roads at 40 km/h

        tabs.getTabAt(2).view.performClick(); // the free route chosen: the others are timed against it
        ShadowLooper.idleMainLooper();
        assertEquals("15 min", timeOnTab(tabs, 2));
        assertEquals("-8 min", timeOnTab(tabs, 0));

        routeMap.findViewById(R.id.route_result_detail_gate_button).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView.Adapter recommended = details(routeMap, 0), free = details(routeMap, 2);
        assertEquals(6, recommended.getItemCount()); // toll header and charges, guidance header, start and goal rows, spacer
        assertEquals(4, free.getItemCount()); // no tolls on the free route
    }

    @Test
    public void aRoutesDetailsAreShownAgainWhenTheScreenIsTurned() throws Exception {
        routesTo(Driver.logIn("C001", "driver3", "pass4"), "9101");
        RouteMapActivity turned = screen.recreate().get();
        ViewPager pager = turned.findViewById(R.id.route_result_view_pager);
        Driver.waitFor(() -> pager.getAdapter() != null); // the routes are searched again
        assertEquals(6, details(turned, 0).getItemCount());
    }

    @Test
    public void guidanceStartsOnTheChosenRoute() throws Exception {
        RouteMapActivity routeMap = routesTo(Driver.logIn(), "9001"); // driver1's matter names no car type: the search takes the driver's
        ((SlidingTabLayout) routeMap.findViewById(R.id.route_result_sliding_tabs)).getTabAt(2).view.performClick();
        ShadowLooper.idleMainLooper();

        routeMap.findViewById(R.id.route_result_to_navigation_button).performClick();
        Intent started = Driver.nextStarted(5000);
        assertEquals(NavigationMapActivity.class.getName(), started.getComponent().getClassName());
        CarRouteRequestValue request = started.getParcelableExtra("navigationValue");
        NavigationMapActivity navigation = Robolectric.buildActivity(NavigationMapActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(SearchPriority.FREE, navigation.getUserSession().getRouteAlert().getRouteSearchCondition().getSearchPriority());
        assertEquals(request.getDestinationValue().getName(), navigation.getUserSession().getRouteAlert().getDestination().getName());
        assertEquals("2", navigation.getUserSession().getRouteAlert().getRouteSearchCondition().getCarType().getCarTypeCode()); // driver1's car type
    }

    /** The route search screen opened from the schedule the login leads to, for the matter, once its routes are listed. */
    private RouteMapActivity routesTo(Intent login, String matterId) throws InterruptedException {
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class, login).setup().get();
        MatterValue matter = stored(matterId);
        standSouthOf(matter);
        screen = Robolectric.buildActivity(RouteMapActivity.class,
                RouteMapActivity.createIntentFromSpot(schedule, matter, StopType.GOAL)).setup();
        RouteMapActivity routeMap = screen.get();
        ViewPager pager = routeMap.findViewById(R.id.route_result_view_pager);
        Driver.waitFor(() -> pager.getAdapter() != null);
        return routeMap;
    }

    /** The driver's position: 0.09 degrees (10 km) south of the matter's spot (set again if the store's default position lands after it). */
    public static void standSouthOf(MatterValue matter) throws InterruptedException {
        standAt(new NTGeoLocation(matter.getLocation().getLatitude() - 0.09, matter.getLocation().getLongitude()));
    }

    /** The driver's position: here (set again if the store's default position lands after it). */
    public static void standAt(NTGeoLocation here) throws InterruptedException {
        Driver.waitFor(() -> {
            LocationInfoValue latest = LocationStore.getInstance().getLatest();
            if (latest != null && here.equals(latest.getLocation())) {
                return true;
            }
            LocationStore.getInstance().insertLocation(new LocationInfoValue(here, System.currentTimeMillis(), 5f, 0, 0));
            return false;
        });
    }

    /** The matter once the schedule has stored the day's matters with their visits' spots (null before). */
    public static MatterValue stored(String matterId) throws InterruptedException {
        Driver.waitFor(() -> {
            MatterValue.MatterCursor matter = ScheduleStore.getInstance().loadMatterById(matterId);
            return matter != null && matter.peek().hasLocation();
        });
        return ScheduleStore.getInstance().loadMatterById(matterId).peek();
    }

    private static String timeOnTab(SlidingTabLayout tabs, int index) {
        return ((TextView) tabs.getTabAt(index).view.findViewById(R.id.route_result_time_text)).getText().toString();
    }

    /** The detail list of the route on the result pager's page. */
    private static RecyclerView.Adapter details(RouteMapActivity routeMap, int page) {
        Fragment result = routeMap.getSupportFragmentManager().findFragmentById(R.id.twende_fragment_container);
        Fragment detail = result.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.route_result_view_pager + ":" + page);
        return ((RecyclerView) detail.getView()).getAdapter();
    }

    /** The schedule screen the driver logs in to (a driver an earlier test left logged in is logged out first). */
    public static ScheduleActivity schedule() throws InterruptedException {
        if (AppDataStore.getInstance().getCurrentUser() != null) {
            AppDataStore.getInstance().reset();
        }
        return Robolectric.buildActivity(ScheduleActivity.class, Driver.logIn()).get();
    }
}
