/*
 * Starts guidance to the visit of matter 9001 and then waits until both the navigation position
 * and the arrival time have been reported. Next it pauses and stops guidance through the menu and
 * checks that a finish is reported. Every report is read from the Backend rule's record of
 * received requests and must carry visit id 501.
 */
package biz.sysazo.fleet.app.navigationmap;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.navigationmap.ui.activity.NavigationMapActivity;
import biz.sysazo.fleet.app.navigationmap.ui.fragment.NavigationMenuFragment;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Guidance to a visit started, paused and stopped on the navigation screen: the destination, arrival time and finish reach the server. */
@RunWith(RobolectricTestRunner.class)
public class NavigationReportsJobTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void startingAndStoppingGuidanceReportsDestinationArrivalAndFinish() throws Exception {
        NavigationMapActivity navigation = Driver.navigateToVisitOf("9001");

        // The two reports are awaited together, so neither depends on the order in which they
        // arrive.
        Driver.waitFor(() -> !backend.server().received("status/v2/UpdateNavigationPos").isEmpty()
                && !backend.server().received("status/UpdateArrivalTime").isEmpty());
        // The reports carry the visit's id, 501, rather than the matter id 9001 that was used to
        // start guidance.
        assertEquals("501", backend.server().received("status/v2/UpdateNavigationPos").get(0).get("visitId"));
        assertEquals("501", backend.server().received("status/UpdateArrivalTime").get(0).get("visitId"));

        NavigationMenuFragment menu = (NavigationMenuFragment) navigation.getSupportFragmentManager()
                .findFragmentById(R.id.navigation_menu_container);
        menu.showLayout();
        // Guidance is paused first and only then stopped, with the menu shown again before each
        // button.
        navigation.findViewById(R.id.navigation_menu_pause_btn).performClick();
        ShadowLooper.idleMainLooper();
        menu.showLayout();
        navigation.findViewById(R.id.navigation_menu_stop_btn).performClick();
        // The finish is sent after the stop click, so the test waits for it before reading the
        // request.
        Driver.waitFor(() -> !backend.server().received("status/FinishNavigation").isEmpty());
        List<Map<String, String>> finish = backend.server().received("status/FinishNavigation");
        assertEquals("501", finish.get(0).get("visitId"));
    }
}
