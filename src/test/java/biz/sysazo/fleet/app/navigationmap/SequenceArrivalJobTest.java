package biz.sysazo.fleet.app.navigationmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import android.content.DialogInterface;

import app.route.model.MatterRouteSpot;
import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.routemap.RouteMapJobTest;
import biz.sysazo.fleet.app.navigationmap.ui.activity.NavigationMapActivity;
import biz.sysazo.fleet.app.schedule.ScheduleActivity;
import biz.sysazo.fleet.content.ScheduleStore;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;
import biz.sysazo.fleet.value.CarRouteRequestValue;
import biz.sysazo.fleet.value.MatterValue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** With the company's sequence guidance on, arriving at a matter offers guidance on to the run's next one, whose finish is reported as it is passed. */
@RunWith(RobolectricTestRunner.class)
public class SequenceArrivalJobTest {
    @Rule
    public final Backend backend = new Backend();

    @org.junit.After
    public void tearDown() {
        com.sysazo.libra.core.RouteSimulationManager.shutdown(); // the positioning engine listens to its first application's LocationManager
    }

    @Test
    public void arrivingAtAMatterOffersTheRunsNextMatterWhoseFinishIsReportedAsItIsPassed() throws Exception {
        ActivityController<ScheduleActivity> schedule = Robolectric.buildActivity(ScheduleActivity.class,
                Driver.logIn("C007", "gds1", "pass4")).setup();
        MatterValue milk = ScheduleStore.getInstance().loadMatterById("9700").peek();
        ActivityController<NavigationMapActivity> navigation = Robolectric.buildActivity(NavigationMapActivity.class,
                NavigationMapActivity.createSpotIntent(schedule.get(), milk, false)).setup();
        ShadowLooper.idleMainLooper();
        navigation.pause();
        schedule.pause().resume(); // the driver looks at the schedule as the car arrives

        Driver.gps(128452320, 503161560); // at the matter's visit
        Driver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent onwardIntent = shadowOf(schedule.get()).getNextStartedActivity();
        CarRouteRequestValue next = onwardIntent.getParcelableExtra("navigationValue");
        assertEquals(9701L, ((MatterRouteSpot) next.buildRequest().getViaList().get(0)).getMatterId()); // then on to the depot

        ActivityController<NavigationMapActivity> onward = Robolectric.buildActivity(NavigationMapActivity.class, onwardIntent).setup();
        Driver.waitFor(() -> onward.get().getUserSession().isGuidanceActive());
        int finishes = backend.server().received("status/FinishNavigation").size();
        Driver.gps(128370960, 503083440); // passing the next matter's visit, Blue Bakery
        Driver.waitFor(() -> backend.server().received("status/FinishNavigation").size() > finishes);
        assertEquals("9701", backend.server().received("status/FinishNavigation").get(finishes).get("matterId")); // not the depot's
    }

    @Test
    public void nearingAMatterShowsTheTimeLeftAndSendsItsApproachStatus() throws Exception {
        ActivityController<ScheduleActivity> schedule = Robolectric.buildActivity(ScheduleActivity.class,
                Driver.logIn("C007", "gds1", "pass4")).setup(); // the company changes a matter's status as guidance nears it
        MatterValue milk = ScheduleStore.getInstance().loadMatterById("9700").peek();
        RouteMapJobTest.standSouthOf(milk);
        NavigationMapActivity navigation = Robolectric.buildActivity(NavigationMapActivity.class,
                NavigationMapActivity.createSpotIntent(schedule.get(), milk, false)).setup().get();
        Driver.waitFor(() -> navigation.getUserSession().getCurrentRoute() != null); // the guidance engine's search of the route
        Driver.gps(128452320 - 6500, 503161560); // 200 m south of the matter, on the route
        Driver.waitFor(() -> !backend.server().received("status/v3/UpdateMatterStatus").isEmpty());
        assertEquals("9700", backend.server().received("status/v3/UpdateMatterStatus").get(0).get("matterIdList"));
        ViewGroup distance = navigation.findViewById(R.id.navi_distance_to_goal);
        assertEquals("200", ((TextView) distance.getChildAt(0)).getText().toString()); // metres left, and the arrival time
        assertTrue(((TextView) navigation.findViewById(R.id.navi_date_to_goal)).getText().toString().matches("\\d{1,2}:\\d{2}"));
    }
}
