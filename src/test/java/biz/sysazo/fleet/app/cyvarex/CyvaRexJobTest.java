/*
 * Checks route search and guidance for a driver's designated run, and the route download for the
 * default car type, against the Backend rule's server. The first test logs in as driver2, places
 * the phone south of the run's goal, picks route search from the goal's card menu, then builds
 * each started activity from the intent it got: CyvaRexActivity for the search result, whose
 * navigation button starts NavigationMapActivity. It checks the car type handed over, the single
 * result tab, the request sent to the map server and the route line id in the navigation request.
 * The second test checks that the current car routes get written as a GeoJSON file.
 */
package biz.sysazo.fleet.app.cyvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static biz.sysazo.fleet.app.schedule.ScheduleMapJobsTest.openMenu;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.cyvarex.ui.activity.CyvaRexActivity;
import biz.sysazo.fleet.app.navigationmap.ui.activity.NavigationMapActivity;
import biz.sysazo.fleet.app.schedule.ScheduleActivity;
import biz.sysazo.fleet.value.CarRouteRequestValue;
import biz.sysazo.fleet.value.RouteSearchValue;
import biz.sysazo.fleet.app.routemap.RouteMapJobTest;
import biz.sysazo.fleet.widget.SlidingTabLayout;

import android.content.Intent;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import app.util2.RalsaVanUtils;
import syncmaster.RalsaVanLoadingDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;

/** The designated route of a matter's run (driver2's run 1 in the seed): route search from its card searches along its route line, and guidance follows it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class CyvaRexJobTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void routeSearchOnADesignatedRunsMatterSearchesAlongItsRouteLineAndGuidesOnIt() throws Exception {
        // Driver.logIn with company, user and password gives the intent the schedule screen is
        // built from.
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class, Driver.logIn("C001", "driver2", "pass2")).setup().get();
        RouteMapJobTest.standSouthOf(RouteMapJobTest.stored("9005")); // Red Hardware, the goal of driver2's designated run
        openMenu(schedule, "3-3 Sample St", R.id.matter_menu_route_search); // the goal's card (its start row, above, names the same visit)
        // The menu choice starts the route search screen; its intent is awaited rather than
        // followed by Robolectric.
        Intent started = Driver.nextStarted(10000);
        assertEquals(CyvaRexActivity.class.getName(), started.getComponent().getClassName());
        // The search carries the run's car type, here "2t truck".
        assertEquals("2t truck", ((RouteSearchValue) started.getParcelableExtra("routeSearchValue")).getCarTypeValue().getCarTypeName());

        // Built from the captured intent so it gets the same routeSearchValue extra.
        CyvaRexActivity cyvaRex = Robolectric.buildActivity(CyvaRexActivity.class, started).setup().get();
        SlidingTabLayout tabs = cyvaRex.findViewById(R.id.route_result_sliding_tabs);
        Driver.waitFor(() -> cyvaRex.findViewById(R.id.route_result_to_navigation_button).isShown()); // the section's route came back
        assertEquals(1, tabs.getTabCount()); // one section: the run's one route line
        assertEquals("10km", ((TextView) tabs.getTabAt(0).view.findViewById(R.id.route_result_distance_text)).getText().toString());
        List<Map<String, String>> sent = backend.server().received("mapdealer/Get");
        // The last recorded request is taken, since earlier map requests may precede the search.
        Map<String, String> search = sent.get(sent.size() - 1);
        // The message argument prints the whole request when the route line check fails.
        assertEquals(search.toString(), "0:701", search.get("route_trace_links1")); // the search traces the route line

        cyvaRex.findViewById(R.id.route_result_to_navigation_button).performClick();
        Intent navigation = Driver.nextStarted(5000);
        assertEquals(NavigationMapActivity.class.getName(), navigation.getComponent().getClassName());
        CarRouteRequestValue request = navigation.getParcelableExtra("navigationValue");
        // Guidance uses the same route line, 701, that the search traced as "0:701".
        assertTrue(request.buildRequest().toString().contains("routeLineId=701"));
    }

    @Test
    public void theDefaultCarTypesRoutesAreDownloadedAsGeoJson() throws Exception {
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class, Driver.logIn()).setup().get();
        File file = new File(RalsaVanUtils.getCarTypeDirPath(schedule.getFilesDir().getPath(), "2"),
                RalsaVanUtils.getGeoJsonFileName("701"));

        // The test expects true for the current car routes before any file is on disk.
        assertTrue(RalsaVanLoadingDialog.showIfAbsent(schedule.getSupportFragmentManager(),
                RalsaVanUtils.getCurrentCarRoutes(), false, true));
        // The download writes the file asynchronously, so the test waits until it exists.
        Driver.waitFor(file::exists);
        // A route stored as GeoJSON holds a LineString geometry.
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("\"LineString\""));
    }
}
