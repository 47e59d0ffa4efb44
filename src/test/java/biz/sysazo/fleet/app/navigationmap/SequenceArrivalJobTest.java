package biz.sysazo.fleet.app.navigationmap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.route.model.MatterRouteSpot;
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

/** With the company's sequence guidance on, arriving at a matter offers guidance on to the run's next one. */
@RunWith(RobolectricTestRunner.class)
public class SequenceArrivalJobTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void arrivingAtAMatterOffersTheRunsNextMatter() throws Exception {
        ActivityController<ScheduleActivity> schedule = Robolectric.buildActivity(ScheduleActivity.class,
                Driver.logIn("C007", "gds1", "pass4")).setup();
        MatterValue milk = ScheduleStore.getInstance().loadMatterById("9700").peek();
        ActivityController<NavigationMapActivity> navigation = Robolectric.buildActivity(NavigationMapActivity.class,
                NavigationMapActivity.createSpotIntent(schedule.get(), milk, false)).setup();
        ShadowLooper.idleMainLooper();
        navigation.pause();
        schedule.pause().resume(); // the driver looks at the schedule as the car arrives

        GuidanceControlJobsTest.drive(navigation.get(), 128452320, 503161560); // at the matter's visit
        Driver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        CarRouteRequestValue next = shadowOf(schedule.get()).getNextStartedActivity().getParcelableExtra("navigationValue");
        assertEquals(9701L, ((MatterRouteSpot) next.buildRequest().getViaList().get(0)).getMatterId()); // then on to the depot
    }
}
