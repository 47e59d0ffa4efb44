package biz.sysazo.fleet.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.TWDLauncherActivity;
import biz.sysazo.fleet.app.schedule.ScheduleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.BackendServer;

/** The start: with no stored user the launcher hands on to the login form. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start().pointAppHere();
        // the driver lets the app use the location and post notifications, as the screens ask
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Intent nextStarted(long waitMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + waitMillis;
        do {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    @Test
    public void launcherWithoutAStoredUserOpensTheLoginForm() throws Exception {
        assertEquals(null, AppDataStore.getInstance().getCurrentUser());
        ActivityController<TWDLauncherActivity> launcher = Robolectric.buildActivity(TWDLauncherActivity.class).setup();
        Intent next = nextStarted(1000);
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.get().isFinishing());
    }

    @Test
    public void loginWithTheSeededDriverOpensTheSchedule() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_company)).setText("C001");
        ((EditText) login.findViewById(R.id.edit_user)).setText("driver1");
        ((EditText) login.findViewById(R.id.edit_password)).setText("pass1");
        login.findViewById(R.id.button_login).performClick();
        Intent next = nextStarted(10000);
        assertNotNull(next);
        assertEquals(ScheduleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", AppDataStore.getInstance().getCurrentUser().getUserId());
    }
}
