/*
 * Each test puts a start point on the far side of the seed's service area from matter 9001. It
 * starts a quick go from the schedule menu, builds the navigation screen from the intent that was
 * started, and waits for the route. The guidance menu's list mode is then opened and the highway
 * list rows are searched for the area. The first test taps the area's row and checks the facility
 * detail that loads. The second test moves the car and checks the distance shown on the row.
 */
package biz.sysazo.fleet.app.navigationmap;

import static biz.sysazo.fleet.app.schedule.ScheduleMapJobsTest.openMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.navigationmap.ui.activity.NavigationMapActivity;
import biz.sysazo.fleet.app.routemap.RouteMapJobTest;
import biz.sysazo.fleet.app.schedule.ScheduleActivity;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;
import biz.sysazo.fleet.value.MatterValue;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A service area on the route, picked from the guidance list during guidance to a visit (guidance starting on the quick go's route), shows its facilities. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ServiceAreaDetailJobTest {
    @Rule
    public final Backend backend = new Backend();

    @After
    public void tearDown() {
        com.sysazo.libra.core.RouteSimulationManager.shutdown(); // the positioning engine listens to its first application's LocationManager
    }

    @Test
    public void aServiceAreaPickedFromTheGuidanceListShowsItsFacilities() throws Exception {
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class, Driver.logIn()).setup().get();
        MatterValue matter = RouteMapJobTest.stored("9001"); // Green Grocer
        NTGeoLocation area = new NTGeoLocation(128500000, 503200000); // the seed's Hill Service Area
        // The start is the matter's location reflected through the area, start = 2·area − matter,
        // so the area is the midpoint. For example, with the area at latitude 128500000 and a
        // matter at 128400000, the start is 128600000.
        RouteMapJobTest.standAt(new NTGeoLocation(2 * area.getLatitudeMillSec() - matter.getLocation().getLatitudeMillSec(),
                2 * area.getLongitudeMillSec() - matter.getLocation().getLongitudeMillSec())); // the area halfway to the matter
        openMenu(schedule, "Green Grocer", R.id.matter_menu_navigation); // quick go
        // The intent that the quick go started is taken through Driver.nextStarted, with a bound
        // of 10000, and the navigation screen is built from it.
        Intent started = Driver.nextStarted(10000);
        NavigationMapActivity navigation = Robolectric.buildActivity(NavigationMapActivity.class, started).setup().get();
        // Without this wait the highway list would have no guide points to show.
        Driver.waitFor(() -> navigation.getUserSession().getCurrentRoute() != null); // the route's guide points are in

        navigation.findViewById(R.id.CommonFooterLeftButton).performClick(); // the guidance menu
        navigation.findViewById(R.id.navigation_menu_list_mode).performClick();
        ListView list = navigation.findViewById(R.id.navi_parts_highway_guide_list);
        Driver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Rows are built with a null convertView, so each is freshly bound, and the scan stops at
        // the first one named Hill Service Area.
        int row = 0;
        while (!"Hill Service Area".equals(((TextView) list.getAdapter().getView(row, null, list)
                .findViewById(R.id.navi_intersection_name)).getText().toString())) {
            row++;
        }
        View sa = list.getAdapter().getView(row, null, list);
        // The distance is bound along with the name, so the check confirms the whole row and not
        // only its title.
        assertFalse(((TextView) sa.findViewById(R.id.navi_distance_to_next_point)).getText().toString().isEmpty()); // the whole row bound
        // The click passes the row's view, its position and its adapter id, as a real tap would.
        list.performItemClick(sa, row, list.getAdapter().getItemId(row));

        // Looper time is advanced so that the detail's slide-in can finish before the scroller is
        // awaited.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); // the detail slides in, then loads
        Driver.waitFor(() -> navigation.findViewById(R.id.sapa_detail_scroller).getVisibility() == View.VISIBLE);
        // The detail request is the one the server saw, and its sapaFlg must be 1.
        assertEquals("1", backend.server().received("poi/SpotDetail").get(0).get("sapaFlg"));
        assertEquals("Hill Service Area", ((TextView) navigation.findViewById(R.id.spot_name_text)).getText().toString());
        assertEquals(3, ((ViewGroup) navigation.findViewById(R.id.sapa_detail_container)).getChildCount()); // address, hours, fuel
    }

    @Test
    public void theHighwayListShowsTheServiceAreaAtItsDistanceFromTheCar() throws Exception {
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class, Driver.logIn()).setup().get();
        MatterValue matter = RouteMapJobTest.stored("9001"); // Green Grocer
        NTGeoLocation area = new NTGeoLocation(128500000, 503200000); // the seed's Hill Service Area
        NTGeoLocation start = new NTGeoLocation(2 * area.getLatitudeMillSec() - matter.getLocation().getLatitudeMillSec(),
                2 * area.getLongitudeMillSec() - matter.getLocation().getLongitudeMillSec()); // the area halfway to the matter
        // Here the fix is sent with Driver.gps, where the first test used RouteMapJobTest.standAt.
        Driver.gps(start.getLatitudeMillSec(), start.getLongitudeMillSec());
        openMenu(schedule, "Green Grocer", R.id.matter_menu_navigation); // quick go
        NavigationMapActivity navigation = Robolectric.buildActivity(NavigationMapActivity.class, Driver.nextStarted(10000)).setup().get();
        Driver.waitFor(() -> navigation.getUserSession().getCurrentRoute() != null);
        navigation.findViewById(R.id.CommonFooterLeftButton).performClick();
        navigation.findViewById(R.id.navigation_menu_list_mode).performClick();
        // This point is the midpoint of the start and the area, and integer division truncates it.
        // Because the area is halfway to the matter, the point is a quarter of the way along.
        NTGeoLocation here = new NTGeoLocation((start.getLatitudeMillSec() + area.getLatitudeMillSec()) / 2,
                (start.getLongitudeMillSec() + area.getLongitudeMillSec()) / 2); // a quarter of the way
        // The car moves after list mode is open, so the distance on the row must follow the new
        // fix.
        Driver.gps(here.getLatitudeMillSec(), here.getLongitudeMillSec());

        ListView list = navigation.findViewById(R.id.navi_parts_highway_guide_list);
        // Both the container's visibility and the rows are awaited, because the list can be filled
        // before it is shown.
        Driver.waitFor(() -> navigation.findViewById(R.id.navi_parts_highway_guide_list_container).getVisibility() == View.VISIBLE
                && list.getAdapter() != null && list.getAdapter().getCount() > 0);
        int row = 0;
        while (!"Hill Service Area".equals(((TextView) list.getAdapter().getView(row, null, list)
                .findViewById(R.id.navi_intersection_name)).getText().toString())) {
            row++;
        }
        String distance = ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.navi_distance_to_next_point)).getText().toString();
        // The row's text, such as 1234m, loses its m and is parsed. It must be within 20 of the
        // straight-line distance from the new fix to the area.
        assertEquals(NTLocationUtil.getDistance(here, area), Integer.parseInt(distance.replace("m", "")), 20);
        // The area's bound row is passed as convertView for position 0, so rebinding must replace
        // the area's name with the goal's.
        View goal = list.getAdapter().getView(0, list.getAdapter().getView(row, null, list), list); // the goal's row, at the top, bound on the area's row
        assertEquals("Green Grocer", ((TextView) goal.findViewById(R.id.navi_intersection_name)).getText().toString());
    }
}
