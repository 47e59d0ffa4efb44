package biz.sysazo.fleet.service.synelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import app.hilt.fragment.SyneLioDetailFragment;
import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.TWDLauncherActivity;
import biz.sysazo.fleet.app.normalmap.ui.activity.NormalMapActivity;
import biz.sysazo.fleet.app.schedule.ScheduleJobsTest;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;
import biz.sysazo.fleet.tools.HostApplication;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/** The weather-emergency service the application binds at its start: a fix without GPS starts its polling, an alert where the driver is notifies, and its tap shows the alert on the map. */
@RunWith(RobolectricTestRunner.class)
public class SyneLioServiceJobTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        Driver.logIn();
    }

    @Test
    public void anAlertWhereTheDriverIsNotifiedAndItsTapShowsIt() throws Exception {
        SyneLioService service = ((HostApplication) RuntimeEnvironment.getApplication()).running(SyneLioService.class);
        assertNotNull(service); // bound by the application's start

        // The driver reaches the seed's alert area (the stored position the poll asks about), where the device's GPS then
        // gives no fix (the positioning's tick without one, a fix's interval on, is not stored): the service starts polling.
        Driver.gps(128452320, 503161560);
        Driver.gps(128452320, 503161560);
        // The service polls once a process, every five minutes: a poll the app's own positioning began earlier, or one
        // whose fetch came before the login's data was stored, fetches again as the clock moves on.
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Driver.waitFor(() -> {
            ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
            return !shadowOf(manager).getAllNotifications().isEmpty();
        });
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals("Storm warning: North City", String.valueOf(shadowOf(posted.get(0)).getContentText()));

        // Its tap: the launcher hands on through the screens it starts to the map, which shows the alert.
        Robolectric.buildActivity(TWDLauncherActivity.class, shadowOf(posted.get(0).contentIntent).getSavedIntent()).setup();
        Intent next = Driver.nextStarted(10000);
        while (!NormalMapActivity.class.getName().equals(next.getComponent().getClassName())) {
            Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            next = Driver.nextStarted(10000);
        }
        NormalMapActivity map = Robolectric.buildActivity(NormalMapActivity.class, next).setup().get();
        Driver.waitFor(() -> map.getSupportFragmentManager().findFragmentById(R.id.twende_fragment_container) instanceof SyneLioDetailFragment
                && ScheduleJobsTest.findText(map.findViewById(R.id.twende_fragment_container), "Sample Pref North City") != null);
    }
}
