/*
 * Starts guidance from the schedule with a quick go intent built for matter 9001, then checks that
 * the activity takes that intent's request as its route. It then uses the navigation menu to pause
 * and stop the same user session. The schedule screen is set up first, and the matter is read from
 * the store only after that. The activity is built from the very intent the test holds, so
 * whatever createSpotIntent packed into it can be read back and compared with the session.
 */
package biz.sysazo.fleet.app.navigationmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.navigationmap.ui.activity.NavigationMapActivity;
import biz.sysazo.fleet.app.navigationmap.ui.fragment.NavigationMenuFragment;
import biz.sysazo.fleet.app.routemap.RouteMapJobTest;
import biz.sysazo.fleet.app.schedule.ScheduleActivity;
import biz.sysazo.fleet.content.ScheduleStore;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.value.CarRouteRequestValue;
import biz.sysazo.fleet.value.MatterValue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Quick go from the schedule: guidance to a matter's spot, paused and stopped from the navigation menu. */
@RunWith(RobolectricTestRunner.class)
public class NavigationMapJobTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void quickGoHandsTheMatterToGuidanceAndTheMenuPausesAndStopsIt() throws Exception {
        ScheduleActivity schedule = RouteMapJobTest.schedule();
        MatterValue matter = ScheduleStore.getInstance().loadMatterById("9001").peek();
        Intent quickGo = NavigationMapActivity.createSpotIntent(schedule, matter, false);
        NavigationMapActivity navigation = Robolectric.buildActivity(NavigationMapActivity.class, quickGo).setup().get();
        // Work that the activity's setup posted to the main looper runs here, before the session
        // is read.
        ShadowLooper.idleMainLooper();

        // The extra is read back from the test's own intent, so this checks what createSpotIntent
        // packed, not what the activity changed.
        CarRouteRequestValue request = quickGo.getParcelableExtra("navigationValue");
        assertEquals(matter.getName(), request.getDestinationValue().getName());
        // The request built from the intent must equal the session's route alert, which shows that
        // guidance used this destination.
        assertEquals(request.buildRequest(), navigation.getUserSession().getRouteAlert());

        NavigationMenuFragment menu = (NavigationMenuFragment) navigation.getSupportFragmentManager()
                .findFragmentById(R.id.navigation_menu_container);
        // The menu is shown before each button lookup, so each click reaches a laid-out menu
        // button.
        menu.showLayout();
        navigation.findViewById(R.id.navigation_menu_pause_btn).performClick();
        // Paused is asserted before any idling: the click alone sets it.
        assertTrue(navigation.getUserSession().isPaused());
        ShadowLooper.idleMainLooper();
        menu.showLayout();
        navigation.findViewById(R.id.navigation_menu_stop_btn).performClick();
        // Stopping may post work to the main looper, so the looper is drained before the finished
        // and paused flags are checked.
        ShadowLooper.idleMainLooper();
        assertFalse(navigation.getUserSession().isPaused());
        assertTrue(navigation.getUserSession().isFinished());
    }
}
