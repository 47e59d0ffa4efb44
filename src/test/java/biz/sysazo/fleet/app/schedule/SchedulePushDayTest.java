/*
 * Checks that a schedule activity started with an "assignDate" extra ends up both showing that day
 * and asking the Backend rule's server for it.
 */
package biz.sysazo.fleet.app.schedule;

import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;

import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import schedule3.ScheduleFragment;

/** A schedule push's tap reopens the schedule with the day it assigned (as TWDLauncherActivity hands it on): the schedule turns to that day and fetches it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class SchedulePushDayTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void theAssignedDayIsShownAndFetched() throws Exception {
        // A day other than today, so the check can tell the assigned day apart from the current
        // one.
        LocalDate assigned = LocalDate.now().plusDays(2);
        // The yyyyMMdd form, eight digits with no separators, which both isShowingDate and the
        // request's yyyymmdd parameter are compared with.
        String day = assigned.format(DateTimeFormatter.BASIC_ISO_DATE);
        // The extra is a java.util.Date at local midnight in the system zone, so reading it back
        // in that zone yields the same calendar day.
        ScheduleActivity activity = Robolectric.buildActivity(ScheduleActivity.class, Driver.logIn()
                .putExtra("assignDate", Date.from(assigned.atStartOfDay(ZoneId.systemDefault()).toInstant()))).setup().get();
        ScheduleFragment schedule = (ScheduleFragment) activity.getSupportFragmentManager().findFragmentByTag("ScheduleFragment");
        // Waits for both the shown day and a Schedule request carrying it, since the fetch and the
        // display may finish in either order.
        Driver.waitFor(() -> schedule.isShowingDate(day)
                && backend.server().received("data/v2/Schedule").stream().anyMatch(p -> day.equals(p.get("yyyymmdd"))));
        assertTrue(schedule.isShowingDate(day));
    }
}
