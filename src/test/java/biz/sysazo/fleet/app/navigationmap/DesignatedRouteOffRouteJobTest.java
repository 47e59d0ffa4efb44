/*
 * Logs in as driver2, starts guidance to matter 9005 from the schedule, and brings the schedule
 * back to the front before feeding GPS fixes. Five fixes land at the route's departure, then five
 * land about 200 seconds of arc south and west of it. The test passes when the fake server holds
 * exactly one status/OffRouteNavigation report and the schedule shows no reroute dialog.
 */
package biz.sysazo.fleet.app.navigationmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sysazo.components.common.location.NTGeoLocation;

import biz.sysazo.fleet.app.navigationmap.ui.activity.NavigationMapActivity;
import biz.sysazo.fleet.app.schedule.ScheduleActivity;
import biz.sysazo.fleet.content.ScheduleStore;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;
import location.NTGeoLocationMappersKt;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import navigation.dialogs.OffRouteRerouteDialog;

/** Leaving a designated route during guidance: the route is kept and leaving it is reported to the server. */
@RunWith(RobolectricTestRunner.class)
public class DesignatedRouteOffRouteJobTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void leavingTheDesignatedRouteIsReportedAndNotRerouted() throws Exception {
        ActivityController<ScheduleActivity> schedule = Robolectric.buildActivity(ScheduleActivity.class,
                Driver.logIn("C001", "driver2", "pass2")).setup();
        ActivityController<NavigationMapActivity> navigation = Robolectric.buildActivity(NavigationMapActivity.class,
                NavigationMapActivity.createSpotIntent(schedule.get(), ScheduleStore.getInstance().loadMatterById("9005").peek(), false)).setup();
        ShadowLooper.idleMainLooper();
        // The navigation screen is paused but not stopped, and the schedule is resumed in front,
        // so the dialog check below looks at the screen the driver would see.
        navigation.pause();
        schedule.pause().resume();
        // The fixes are placed relative to the departure the session holds, so the test needs no
        // fixed coordinates for this route.
        NTGeoLocation start = NTGeoLocationMappersKt.toNTGeoLocation(
                navigation.get().getUserSession().getRouteAlert().getDeparture().getCoordinate());
        for (int i = 0; i < 5; i++) { // on the route long enough to be taken as on it
            Driver.gps(start.getLatitudeMillSec(), start.getLongitudeMillSec());
        }
        for (int i = 0; i < 5; i++) { // then well off it, long enough to be taken as off it
            // 200000 milliseconds of arc, or 200 seconds, is subtracted from both coordinates,
            // putting the fix several kilometres south-west.
            Driver.gps(start.getLatitudeMillSec() - 200000, start.getLongitudeMillSec() - 200000);
        }
        Driver.waitFor(() -> !backend.server().received("status/OffRouteNavigation").isEmpty());
        // Five off-route fixes must still produce a single report.
        assertEquals(1, backend.server().received("status/OffRouteNavigation").size());
        assertFalse(OffRouteRerouteDialog.isShowing(schedule.get().getSupportFragmentManager()));
    }
}
