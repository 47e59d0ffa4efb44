/*
 * Runs the launcher activity for a driver who is logged in before each test, against the Backend
 * rule's server. A changed installed version name makes the launcher synchronize master data once
 * before it moves to login. A failed sync leaves it on an error dialog whose button retries.
 * Notification extras and view links become the application's pending intent, which pendingOf
 * clears and reads back, and a message tap is carried through login and the menu to the message
 * screen.
 */
package biz.sysazo.fleet.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.DialogFragment;

import biz.sysazo.fleet.app.chat.ChatTopActivity;
import biz.sysazo.fleet.app.login.LoginActivity;
import biz.sysazo.fleet.app.menu.MenuActivity;
import biz.sysazo.fleet.app.message.MessageActivity;
import biz.sysazo.fleet.app.normalmap.ui.activity.NormalMapActivity;
import biz.sysazo.fleet.app.schedule.ScheduleActivity;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

/** The launcher with a stored user: master data of a new app version, and notification taps and links handed on. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        // Every test starts from a stored user; logIn returns non-null once login has gone
        // through.
        assertNotNull(Driver.logIn());
    }

    @Test
    public void aNewAppVersionSyncsMasterDataThenGoesOnToLogin() throws Exception {
        // A version name different from the synced one marks the master data as stale.
        installVersion("99.0");
        assertFalse(AppDataStore.getInstance().isAppVersionSynced());
        Robolectric.buildActivity(TWDLauncherActivity.class).setup();
        // Waits up to 10000 ms for the next started activity, which comes only after the sync.
        Intent next = Driver.nextStarted(10000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Exactly one synchronize request is expected, because the launcher syncs once before
        // going on.
        assertEquals(1, backend.server().received("auth/Synchronize").size());
        assertTrue(AppDataStore.getInstance().isAppVersionSynced());
    }

    @Test
    public void aFailedSyncShowsItsDialogWhoseOkSyncsAgain() throws Exception {
        installVersion("99.0");
        // With the server down the sync fails. The launcher must stop at the dialog tagged u2.w
        // and start no activity.
        backend.server().stop();
        TWDLauncherActivity launcher = Robolectric.buildActivity(TWDLauncherActivity.class).setup().get();
        Driver.waitFor(() -> launcher.getSupportFragmentManager().findFragmentByTag("u2.w") != null);
        DialogFragment error = (DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag("u2.w");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        backend.startAgain(); // the network is back (a new server: the old session is gone)
        ((AlertDialog) error.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent next = Driver.nextStarted(10000);
        // The new server counts one synchronize request, the retry, because the first attempt went
        // to the stopped server.
        assertEquals(1, backend.server().received("auth/Synchronize").size());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aMessageNotificationTapIsHandedThroughLoginToTheNextScreenWhichOpensTheMessages() throws Exception {
        // The notification extra rides on the launcher's intent. The launcher must still go to
        // login first.
        Robolectric.buildActivity(TWDLauncherActivity.class, new Intent().putExtra("MessageNotification", true)).setup();
        Intent login = Driver.nextStarted(1000);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Login is started with the very intent the launcher produced, so the extra travels on to
        // the schedule screen.
        Robolectric.buildActivity(LoginActivity.class, login).setup();
        assertEquals(ScheduleActivity.class.getName(), Driver.nextStarted(1000).getComponent().getClassName());
        // the next screen of the base class (the schedule has its own screen), here the menu
        Robolectric.buildActivity(MenuActivity.class).setup();
        // The menu, a base-class screen, then takes the pending message tap and opens the
        // messages.
        Intent next = Driver.nextStarted(5000);
        assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void eachNotificationAndLinkBecomesThePendingIntentOfItsScreen() {
        // Each notification extra on its own picks one screen: chat, schedule, the normal map, or,
        // for a worker status change, an intent with only an action.
        assertEquals(ChatTopActivity.class.getName(), pendingOf(new Intent().putExtra("ChatNotification", true)).getComponent().getClassName());

        // 86,400,000 ms is one day, so this is 20000 whole days after the epoch. The schedule
        // intent must carry it unchanged under assignDate.
        Date day = new Date(86400000L * 20000);
        Intent schedule = pendingOf(new Intent().putExtra("ScheduleNotification", true).putExtra("assignDate", day));
        assertEquals(ScheduleActivity.class.getName(), schedule.getComponent().getClassName());
        assertEquals(day, schedule.getSerializableExtra("assignDate"));

        assertEquals(NormalMapActivity.class.getName(), pendingOf(new Intent().putExtra("SyneLioNotification", true)).getComponent().getClassName());
        assertEquals("com.sysazo.twende.action.CloseWorkEndAlert", pendingOf(new Intent().putExtra("PrivateWorkerStatusChanging", true)).getAction());

        // The link's host and its matterCode and statusName query values are copied into extras of
        // a schedule intent.
        Intent link = pendingOf(new Intent(Intent.ACTION_VIEW, Uri.parse("fleet://changematterstatus?matterCode=M1&statusName=Done")));
        assertEquals(ScheduleActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("M1", link.getStringExtra("matterCode"));
        assertEquals("Done", link.getStringExtra("statusName"));
        assertEquals("changematterstatus", link.getStringExtra("host"));

        // a status the company does not allow: a toast, no screen
        assertNull(pendingOf(new Intent(Intent.ACTION_VIEW, Uri.parse("fleet://changematterstatus?matterCode=M1&statusName=Moving"))).getComponent());
        // The toast is the only sign that the link was refused.
        assertNotNull(ShadowToast.getLatestToast());
    }

    private static void installVersion(String versionName) {
        // Overwrites the version name of the installed package as Robolectric's package manager
        // reports it, so the app sees a new version.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = versionName;
    }

    /** Starts the launcher with this intent; gives the pending intent it left for the next screen. */
    private static Intent pendingOf(Intent tap) {
        // The launcher leaves its result on the application. Clearing it first keeps an earlier
        // call's intent from being read back when this tap leaves none.
        TWDApplication app = (TWDApplication) RuntimeEnvironment.getApplication();
        app.clearPendingIntent();
        Robolectric.buildActivity(TWDLauncherActivity.class, tap).setup();
        return app.getPendingIntent();
    }
}
