/*
 * Checks how the app starts, each test against the fake server of a fresh Backend rule. With no
 * stored user, the launcher must start the login form and close itself. Driver.logIn must return
 * the schedule's intent and leave the seeded driver stored as the current user.
 */
package biz.sysazo.fleet.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.TWDLauncherActivity;
import biz.sysazo.fleet.app.schedule.ScheduleActivity;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start: with no stored user the launcher hands on to the login form; login opens the schedule. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void launcherWithoutAStoredUserOpensTheLoginForm() throws Exception {
        // The store starting empty is the precondition that makes the launcher choose the login
        // form.
        assertEquals(null, AppDataStore.getInstance().getCurrentUser());
        ActivityController<TWDLauncherActivity> launcher = Robolectric.buildActivity(TWDLauncherActivity.class).setup();
        Intent next = Driver.nextStarted(1000);
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.get().isFinishing());
    }

    @Test
    public void loginWithTheSeededDriverOpensTheSchedule() throws Exception {
        Intent next = Driver.logIn();
        assertNotNull(next);
        assertEquals(ScheduleActivity.class.getName(), next.getComponent().getClassName());
        // This is the seeded driver's id; the message tests address their server messages to the
        // same "101".
        assertEquals("101", AppDataStore.getInstance().getCurrentUser().getUserId());
    }
}
