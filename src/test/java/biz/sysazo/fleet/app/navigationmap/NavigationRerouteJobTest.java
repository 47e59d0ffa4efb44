/*
 * Starts guidance to matter 9001 from the schedule, then sends GPS fixes far from the route's
 * departure point. It passes only when a mapdealer/Get request asks for a route search from
 * exactly that position. The schedule is set up and the store is polled until the matter is
 * present, and only then is the navigation intent built from it.
 */
package biz.sysazo.fleet.app.navigationmap;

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

/** Leaving the route during guidance, the navigation screen in front: the route is searched again from where the car is. */
@RunWith(RobolectricTestRunner.class)
public class NavigationRerouteJobTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void leavingTheRouteWithTheGuidanceInFrontSearchesItAgainFromThere() throws Exception {
        ActivityController<ScheduleActivity> schedule = Robolectric.buildActivity(ScheduleActivity.class, Driver.logIn()).setup();
        Driver.waitFor(() -> ScheduleStore.getInstance().loadMatterById("9001") != null);
        ActivityController<NavigationMapActivity> navigation = Robolectric.buildActivity(NavigationMapActivity.class,
                NavigationMapActivity.createSpotIntent(schedule.get(), ScheduleStore.getInstance().loadMatterById("9001").peek(), false)).setup();
        ShadowLooper.idleMainLooper();
        // The departure coordinate of the session's route alert is converted to an NTGeoLocation
        // so that offsets can be applied in its integer units.
        NTGeoLocation start = NTGeoLocationMappersKt.toNTGeoLocation(
                navigation.get().getUserSession().getRouteAlert().getDeparture().getCoordinate());
        // Both coordinates are lowered by 200000 units, which moves the car diagonally away from
        // the start.
        int lat = start.getLatitudeMillSec() - 200000;
        int lon = start.getLongitudeMillSec() - 200000;
        // At most five fixes are sent. The loop stops early once a search's rsp1 holds the
        // position, written longitude first, as in opos1_coord:lon,lat.
        for (int i = 0; i < 5 && backend.server().received("mapdealer/Get").stream()
                .noneMatch(search -> String.valueOf(search.get("rsp1")).contains("opos1_coord:" + lon + "," + lat)); i++) {
            Driver.gps(lat, lon); // well off the route
        }
        // A search can arrive after the last fix, so it is awaited once more outside the loop.
        Driver.waitFor(() -> backend.server().received("mapdealer/Get").stream()
                .anyMatch(search -> String.valueOf(search.get("rsp1")).contains("opos1_coord:" + lon + "," + lat))); // from where the car is
    }
}
