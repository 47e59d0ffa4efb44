package biz.sysazo.fleet.app.navigationmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.Map;

import app.core.NavigationPrefs;
import app.route.model.RouteSpot;
import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.routemap.RouteMapJobTest;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.navigationmap.ui.activity.NavigationMapActivity;
import biz.sysazo.fleet.app.navigationmap.ui.fragment.NavigationMenuFragment;
import biz.sysazo.fleet.app.normalmap.ui.activity.NormalMapActivity;
import biz.sysazo.fleet.app.schedule.ScheduleActivity;
import biz.sysazo.fleet.content.ScheduleStore;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;
import biz.sysazo.fleet.value.MatterValue;
import biz.sysazo.fleet.value.TelvaNiaValue;
import app.navigation.map.NavigationMapFragment;
import biz.sysazo.fleet.value.CategoryValue;
import location.NTGeoLocationMappersKt;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Guidance to a matter driven by positions: arrival, leaving the route, the menu's pause, resume, reroute and stop, a found station as the goal or a via point. */
@RunWith(RobolectricTestRunner.class)
public class GuidanceControlJobsTest {
    /** The seed's visit 501 (Green Grocer) of matter 9001, in milliseconds of arc. */
    private static final int LAT = 128452320;
    private static final int LON = 503161560;
    @Rule
    public final Backend backend = new Backend();
    private ActivityController<ScheduleActivity> schedule;
    private ActivityController<NavigationMapActivity> navigation;

    @org.junit.After
    public void tearDown() {
        com.sysazo.libra.core.RouteSimulationManager.shutdown(); // the positioning engine listens to its first application's LocationManager
    }

    /** Logs in and starts guidance to the given matter of the day, as quick go from its card does. */
    private void guideTo(String company, String user, String password, String matterId) throws Exception {
        schedule = Robolectric.buildActivity(ScheduleActivity.class, Driver.logIn(company, user, password)).setup();
        Driver.waitFor(() -> ScheduleStore.getInstance().loadMatterById(matterId) != null); // the day is stored a little after login
        MatterValue matter = ScheduleStore.getInstance().loadMatterById(matterId).peek();
        RouteMapJobTest.standSouthOf(matter); // the route starts ten kilometres away
        navigation = Robolectric.buildActivity(NavigationMapActivity.class,
                NavigationMapActivity.createSpotIntent(schedule.get(), matter, false)).setup();
        // map answers slowed past their timeout (under load) would switch the screen to turn-by-turn mode, with a toast, after the test
        NavigationPrefs.getInstance(navigation.get()).setNoServiceModeChange(false);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void arrivingAtTheMatterAsksForItsStatusAndTheChosenOneReachesTheServer() throws Exception {
        guideTo("C001", "driver1", "pass1", "9001");
        navigation.pause();
        schedule.pause().resume(); // the driver looks at the schedule as the car arrives
        drive(LAT, LON);
        Driver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        TelvaNiaValue status = AppDataStore.getInstance().getTelvaNiaList().get(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Driver.waitFor(() -> !backend.server().received("status/v2/UpdateMatterStatus").isEmpty());
        Map<String, String> sent = backend.server().received("status/v2/UpdateMatterStatus").get(0);
        assertEquals("9001", sent.get("matterIdList"));
        assertEquals(status.getId(), sent.get("telvaNiaId"));
    }

    @Test
    public void guidanceWaitsWhileTheAppIsAwayAndOnItsReturnTheArrivalOpensTheGoalsMap() throws Exception {
        guideTo("C001", "driver1", "pass1", "9001");
        navigation.pause().stop(); // the driver leaves the app: guidance pauses
        drive(LAT, LON);
        assertFalse(navigation.get().isFinishing());
        navigation.restart().start().resume();
        drive(LAT, LON); // the next fix, still at the matter
        Driver.waitFor(() -> navigation.get().isFinishing()); // the map screen asks for no status
        assertEquals(NormalMapActivity.class.getName(),
                shadowOf(navigation.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void arrivingAtAVisitThatIsNoMatterIsToldByAToast() throws Exception {
        schedule = Robolectric.buildActivity(ScheduleActivity.class, Driver.logIn()).setup();
        MatterValue matter = ScheduleStore.getInstance().loadMatterById("9001").peek();
        navigation = Robolectric.buildActivity(NavigationMapActivity.class,
                NavigationMapActivity.createSpotIntent(schedule.get(), matter.getVisitValue(), false)).setup();
        ShadowLooper.idleMainLooper();
        navigation.pause();
        schedule.pause().resume();
        drive(LAT, LON);
        Driver.waitFor(() -> schedule.get().getString(R.string.navigation_arrived_notice).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theMenuPausesResumesAndStopsGuidance() throws Exception {
        guideTo("C001", "driver1", "pass1", "9001");
        navigation.pause().stop().restart().start().resume(); // the driver leaves the screen and comes back
        NavigationMenuFragment menu = (NavigationMenuFragment) navigation.get().getSupportFragmentManager()
                .findFragmentById(R.id.navigation_menu_container);
        menu.showLayout();
        navigation.get().findViewById(R.id.navigation_menu_pause_btn).performClick();
        assertFalse(navigation.get().getUserSession().isGuidanceActive());
        ShadowLooper.idleMainLooper(); // the menu's buttons take the next click
        menu.showLayout();
        assertEquals(View.VISIBLE, navigation.get().findViewById(R.id.navigation_menu_resume_btn).getVisibility());
        navigation.get().findViewById(R.id.navigation_menu_resume_btn).performClick();
        assertTrue(navigation.get().getUserSession().isGuidanceActive());
        ShadowLooper.idleMainLooper();
        menu.showLayout();
        navigation.get().findViewById(R.id.navigation_menu_stop_btn).performClick(); // while it runs
        Driver.waitFor(() -> !backend.server().received("status/FinishNavigation").isEmpty());
        assertFalse(navigation.get().getUserSession().isGuidanceActive());
    }

    @Test
    public void leavingTheRouteAsksToSearchItAgainAndTheNewRouteGivesAnEarlierArrival() throws Exception {
        guideTo("C001", "driver1", "pass1", "9001");
        NavigationPrefs.getInstance(navigation.get()).setAutoReroute(false); // the driver is asked before the route is searched again
        navigation.pause();
        schedule.pause().resume();
        Driver.waitFor(() -> backend.server().received("status/UpdateArrivalTime").size() == 1);
        NTGeoLocation start = NTGeoLocationMappersKt.toNTGeoLocation(
                navigation.get().getUserSession().getRouteAlert().getDeparture().getCoordinate());
        double dy = LAT - start.getLatitudeMillSec();
        double dx = LON - start.getLongitudeMillSec();
        double aside = 160000 / Math.hypot(dx, dy); // about five kilometres aside the middle of the route
        drive((int) ((start.getLatitudeMillSec() + LAT) / 2 + dx * aside), (int) ((start.getLongitudeMillSec() + LON) / 2 - dy * aside));
        Driver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Driver.waitFor(() -> backend.server().received("status/UpdateArrivalTime").size() == 2); // by the way back to the route
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Driver.waitFor(() -> backend.server().received("status/UpdateArrivalTime").size() == 3); // straight on from here
        String offRoute = backend.server().received("status/UpdateArrivalTime").get(1).get("arrivalTime");
        assertTrue(backend.server().received("status/UpdateArrivalTime").get(2).get("arrivalTime").compareTo(offRoute) < 0);
    }

    @Test
    public void aFoundStationBecomesTheNewGoalFromItsGoButton() throws Exception {
        guideTo("C001", "driver1", "pass1", "9001");
        NavigationMapFragment map = (NavigationMapFragment) navigation.get().getSupportFragmentManager()
                .findFragmentByTag(navigation.get().getString(R.string.map_fragment_tag));
        map.applyCategory(CategoryValue.CategoryType.GASSTATION);
        Driver.waitFor(() -> navigation.get().findViewById(R.id.map_spot_to_navigation_button) != null);
        navigation.get().findViewById(R.id.map_spot_to_navigation_button).performClick();
        ShadowLooper.idleMainLooper();
        tapRow(1); // change the goal
        // the guidance to the matter ends and guidance to the station starts (which cancels a finish report still under way)
        navigation.newIntent(shadowOf(navigation.get()).getNextStartedActivity());
        Driver.waitFor(() -> "Sample Fuel Stand".equals(navigation.get().getUserSession().getRouteAlert().getDestination().getName()));
        assertTrue(navigation.get().getUserSession().isGuidanceActive());
    }

    @Test
    public void aFoundStationAddedAsAViaPointFromItsGoButtonIsPassedBeforeTheMatter() throws Exception {
        guideTo("C001", "driver1", "pass1", "9001");
        navigation.get().findViewById(R.id.map_around_search_gs).performClick(); // the map's gas station button
        Driver.waitFor(() -> navigation.get().findViewById(R.id.map_spot_to_navigation_button) != null);
        navigation.get().findViewById(R.id.map_spot_to_navigation_button).performClick();
        ShadowLooper.idleMainLooper();
        tapRow(0); // add a via point
        navigation.newIntent(shadowOf(navigation.get()).getNextStartedActivity());
        Driver.waitFor(() -> !navigation.get().getUserSession().getRouteAlert().getViaList().isEmpty());
        RouteSpot via = (RouteSpot) navigation.get().getUserSession().getRouteAlert().getViaList().get(0);
        assertEquals("Sample Fuel Stand", via.getName());
        drive(LAT, LON); // at the matter, the station not yet passed: guidance goes on
        assertTrue(navigation.get().getUserSession().isGuidanceActive());
        NTGeoLocation station = NTGeoLocationMappersKt.toNTGeoLocation(via.getCoordinate());
        drive(station.getLatitudeMillSec(), station.getLongitudeMillSec());
        drive(LAT, LON);
        assertTrue(navigation.get().getUserSession().isArrived());
    }

    /** Taps the given row of the latest dialog's list (a row it lacks throws). */
    private static void tapRow(int position) {
        ListView rows = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
    }

    /** A fix of the device's GPS at the given point, and what the main looper has to do with it. */
    private static void drive(int latMillis, int lonMillis) throws InterruptedException {
        Driver.gps(latMillis, lonMillis);
        ShadowLooper.idleMainLooper();
    }
}
