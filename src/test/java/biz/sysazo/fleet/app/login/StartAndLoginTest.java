package biz.sysazo.fleet.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.TWDLauncherActivity;
import biz.sysazo.fleet.app.schedule.ScheduleActivity;
import biz.sysazo.fleet.tools.Driver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.BackendServer;

/** The start: with no stored user the launcher hands on to the login form; login opens the schedule. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Driver.startBackend();
        AppDataStore.getInstance().reset(); // a user stored by an earlier test outlives it (the session store)
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void launcherWithoutAStoredUserOpensTheLoginForm() throws Exception {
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
        assertEquals("101", AppDataStore.getInstance().getCurrentUser().getUserId());
    }
}
