/*
 * Robolectric tests that check which screen and destination the schedule hands on for quick
 * navigation and route search. Two tests tap entries in a matter card's menu through
 * ScheduleMapJobsTest.openMenu and read the parcelable extra of the next started intent. The third
 * test uses the buttons of the arrival office row, found through the shown helper because hidden
 * copies of the same ids exist.
 */
package biz.sysazo.fleet.app.schedule;

import static biz.sysazo.fleet.app.schedule.ScheduleMapJobsTest.openMenu;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.navigationmap.ui.activity.NavigationMapActivity;
import biz.sysazo.fleet.app.routemap.ui.activity.RouteMapActivity;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;
import biz.sysazo.fleet.value.CarRouteRequestValue;
import biz.sysazo.fleet.value.RouteSearchValue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Quick go and route search from the schedule: to a matter's visit (its card menu) and to a run's arrival office (its row). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ScheduleGoJobsTest {
    /**
     * This rule provides a fresh stub server for each test.
     */
    @Rule
    public final Backend backend = new Backend();

    /**
     * Each call builds a new ScheduleActivity from the intent that Driver.logIn returns, with the
     * activity set up through resume.
     */
    private ScheduleActivity schedule() throws Exception {
        return Robolectric.buildActivity(ScheduleActivity.class, Driver.logIn()).setup().get();
    }

    @Test
    public void quickGoFromAMattersMenuGuidesToItsVisit() throws Exception {
        openMenu(schedule(), "Blue Bakery", R.id.matter_menu_navigation);
        Intent started = Driver.nextStarted(10000);
        assertEquals(NavigationMapActivity.class.getName(), started.getComponent().getClassName());
        // The destination is read from the CarRouteRequestValue under the navigationValue key, and
        // its name must equal the visit's name.
        assertEquals("Blue Bakery", ((CarRouteRequestValue) started.getParcelableExtra("navigationValue")).getDestinationValue().getName());
    }

    @Test
    public void routeSearchFromAMattersMenuSearchesToItsVisit() throws Exception {
        openMenu(schedule(), "Green Grocer", R.id.matter_menu_route_search);
        Intent started = Driver.nextStarted(10000);
        assertEquals(RouteMapActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Green Grocer", ((RouteSearchValue) started.getParcelableExtra("routeSearchValue")).getGoalSpot().getName());
    }

    @Test
    public void theArrivalOfficeRowSearchesARouteAndGuidesThere() throws Exception {
        ScheduleActivity activity = schedule();
        View root = activity.getWindow().getDecorView();
        // The buttons only become visible once the schedule has loaded, so the test waits for a
        // shown one instead of using findViewById.
        Driver.waitFor(() -> shown(root, R.id.OfficeRouteSearchButton) != null);
        shown(root, R.id.OfficeRouteSearchButton).performClick();
        // Reading the route search intent here takes it off the started queue, so the next
        // nextStarted returns the navigation intent.
        assertEquals(RouteMapActivity.class.getName(), Driver.nextStarted(10000).getComponent().getClassName());
        shown(root, R.id.OfficeNavigationButton).performClick();
        Intent started = Driver.nextStarted(10000);
        assertEquals(NavigationMapActivity.class.getName(), started.getComponent().getClassName());
        // Guidance must lead to the office named North Depot.
        assertEquals("North Depot", ((CarRouteRequestValue) started.getParcelableExtra("navigationValue")).getDestinationValue().getName());
    }

    /** The first view of the id that is shown (the departure office's row hides its buttons). */
    private static View shown(View view, int id) {
        // The search is depth first and pre-order; a view matches only if it has the id and
        // isShown is true, which also requires every ancestor to be visible.
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        // Children are searched in index order, so the first visible match in layout order is the
        // one returned.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = shown(((android.view.ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null means no visible view under this subtree carries the id.
        return null;
    }
}
