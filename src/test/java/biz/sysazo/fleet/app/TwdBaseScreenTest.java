/*
 * Exercises what every main screen inherits, mostly on the menu screen of a driver who logs in
 * before each test against the Backend rule's server. Status changes go through the footer's
 * pick-and-confirm dialogs, and the test checks the server's received requests and AppDataStore.
 * Errors, version changes and permission answers are checked through the dialogs and requests they
 * cause. Other tests feed GPS fixes through the shadowed LocationManager until the driving cover
 * appears, and feed push messages through FCMMessagingService until the footer shows them. Most
 * waits poll a condition through Driver.waitFor.
 */
package biz.sysazo.fleet.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.login.LoginActivity;
import biz.sysazo.fleet.app.menu.MenuActivity;
import biz.sysazo.fleet.app.navigationmap.ui.activity.NavigationMapActivity;
import biz.sysazo.fleet.app.schedule.ScheduleActivity;
import biz.sysazo.fleet.app.schedule.ScheduleJobsTest;
import biz.sysazo.fleet.app.schedule.ScheduleMapJobsTest;
import biz.sysazo.fleet.content.LocationStore;
import biz.sysazo.fleet.content.ScheduleStore;
import biz.sysazo.fleet.service.fcm.FCMMessagingService;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;
import biz.sysazo.fleet.value.MatterValue;
import biz.sysazo.fleet.value.WorkerValue;
import biz.sysazo.fleet.view.BadgeView;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The shared jobs of every main screen (TwdBaseActivity and its footer), on the menu screen of a logged-in driver. */
@RunWith(RobolectricTestRunner.class)
public class TwdBaseScreenTest {
    @Rule
    public final Backend backend = new Backend();

    /**
     * The login intent from setUp, reused as the schedule screen's starting intent in the driving
     * test.
     */
    private Intent login;

    @Before
    public void setUp() throws Exception {
        login = Driver.logIn();
        assertNotNull(login);
    }

    @After
    public void tearDown() {
        // the doze notifier and the screen-off updater keep the context they were first made with
        // (a device has one application, a test run one a test): unregister while it is live
        app.core.DozeModeNotifier notifier = app.core.DozeModeNotifier.getInstance(null);
        // Unregisters only when getInstance hands back a notifier.
        if (notifier != null) {
            notifier.unregister();
        }
        app.core.ScreenOffPositionUpdater.getInstance().unregister();
        com.sysazo.libra.core.RouteSimulationManager.shutdown(); // and the positioning engine listens to its first application's LocationManager
    }

    @Test
    public void theFooterButtonSwitchesTheWorkStatus() throws Exception {
        MenuActivity screen = Robolectric.buildActivity(MenuActivity.class).setup().get();
        TextView status = screen.findViewById(R.id.CommonFooterWorkerStatusText);
        // The stored user starts with the status Off.
        assertEquals("Off", status.getText().toString());

        pickWorkStatus(screen, "Working");
        // The label changes only after the server round trip, so the test polls for it.
        Driver.waitFor(() -> "Working".contentEquals(status.getText()));
        // Working's id "2" reaches the server in the first status update, and the store's current
        // worker takes the same id.
        assertEquals("2", backend.server().received("status/UpdateWorkerStatus").get(0).get("workerStatusId"));
        assertEquals("2", AppDataStore.getInstance().getCurrentWorker().getId());
    }

    @Test
    public void aForcedUpdateAndAnEndedSessionShowTheirDialogsAndLogoutGoesToLogin() throws Exception {
        MenuActivity screen = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // A minimum version of 999.0 is above the installed one, so the next status change ends at
        // the forced-update dialog tagged u2.k.
        backend.server().setMinAppVersion("999.0");
        pickWorkStatus(screen, "Working");
        awaitDialog(screen, "u2.k").dismiss();

        backend.server().stop();
        backend.startAgain(); // a new server: the session has ended
        pickWorkStatus(screen, "Working");
        // The next request meets an ended session, which shows the dialog tagged u2.j. Confirming
        // it logs out.
        DialogFragment logout = awaitDialog(screen, "u2.j");
        ((AlertDialog) logout.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = Driver.nextStarted(2000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Logout leaves no current user in the store.
        assertEquals(null, AppDataStore.getInstance().getCurrentUser());
    }

    @Test
    public void aScreenOfANewAppVersionAsksForARestartThroughTheLauncher() throws Exception {
        // The installed version 99.0 differs from the synced one, so the menu asks for a restart
        // through the dialog tagged e. Confirming starts the launcher.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "99.0";
        MenuActivity screen = Robolectric.buildActivity(MenuActivity.class).setup().get();
        DialogFragment restart = awaitDialog(screen, "e");
        ((AlertDialog) restart.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = Driver.nextStarted(1000);
        assertEquals(TWDLauncherActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theLocationPermissionAnswerIsReportedToTheServer() throws Exception {
        // Both location permissions are denied, so the menu created in the helper asks for them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        answerLocationRequest(PackageManager.PERMISSION_DENIED);
        // The denial is the first app-status report, with type gpsDenied.
        assertEquals("gpsDenied", awaitReceived("status/UpdateAppStatus", 1).get("type"));

        answerLocationRequest(PackageManager.PERMISSION_GRANTED);
        // The grant gives the second report, which awaitReceived reads at index 1.
        assertEquals("gpsAllowed", awaitReceived("status/UpdateAppStatus", 2).get("type"));
    }

    @Test
    public void screensInjectedByTheGraphShareItsOneNavigation() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Created only. Its session must already be the very object the menu holds.
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class).create().get();
        assertNotNull(menu.getUserSession());
        assertSame(menu.getUserSession(), schedule.getUserSession());
    }

    @Test
    public void aSpotOpensInNavigation() throws Exception {
        MenuActivity screen = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Polls until matter 9002 is in the store, then reads it.
        Driver.waitFor(() -> ScheduleStore.getInstance().loadMatterById("9002").moveToFirst()); // the day the app fetched after login
        MatterValue matter = ScheduleStore.getInstance().loadMatterById("9002").peek();
        screen.openSpotDetail(matter.getVisitValue(), false);
        Intent next = Driver.nextStarted(2000);
        // Opening the matter's visit must start the navigation map.
        assertEquals(NavigationMapActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w400dp-h3000dp") // the day's list shows every card
    public void aRestrictedScreenIsCoveredWhileTheDevicesFixesDriveWithTheDialogsWordsAndTheNonDriverIsReported() throws Exception {
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class, login).setup().get();
        ScheduleMapJobsTest.openMenu(schedule, "Blue Bakery", R.id.matter_menu_matter_memo); // the memo is not for driving
        Driver.waitFor(() -> schedule.findViewById(R.id.matter_memo_text) != null);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // the device's GPS, a fix a second at 50 km/h (over 20 km/h on every fix for more than five seconds is driving)
        java.util.function.BooleanSupplier covered = () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.limited_while_driving_dialog_no_driver_button) != null;
        // At most 1500 ticks of about 20 ms each, roughly 30 s. The loop ends as soon as the
        // no-driver button shows.
        for (int tick = 0; tick < 1500 && !covered.getAsBoolean(); tick++) {
            // A fix comes on every 50th tick, about once a second, so there are 30 fixes at most.
            if (tick % 50 == 0) {
                // Each fix moves north by 50 × 0.0000025 = 0.000125 degrees of latitude, about 14
                // m, which matches the 13.9 m/s set next.
                Location fix = Driver.gpsFix(35.6 + tick * 0.0000025, 139.7);
                // 13.9 m/s is about 50 km/h (13.9 × 3.6 ≈ 50), above the 20 km/h threshold.
                fix.setSpeed(13.9f);
                shadowOf(manager).simulateLocation(fix);
            }
            // Runs the posted main-thread work so the screen reacts to each fix.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(covered.getAsBoolean());
        // The latitude moves at most 1500 × 0.0000025 = 0.00375 from 35.6, well within the 0.01
        // tolerance.
        assertEquals(35.6, LocationStore.getInstance().getLatest().getLocation().getLatitude(), 0.01); // a fix is the stored position
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The cover must show its message and both button texts, found anywhere in its view tree.
        for (int words : new int[] {R.string.limited_while_driving_dialog_message,
                R.string.limited_while_driving_dialog_no_driver, R.string.limited_while_driving_dialog_go_to_map}) {
            assertNotNull(ScheduleJobsTest.findText(dialog, schedule.getString(words)));
        }
        // Reporting no driver must reach the server as a driving-status request.
        ShadowDialog.getLatestDialog().findViewById(R.id.limited_while_driving_dialog_no_driver_button).performClick();
        Driver.waitFor(() -> !backend.server().received("status/SendDrivingStatus").isEmpty());
    }

    @Test
    public void theFooterShowsTheUnreadMessagesAndTheChangedScheduleThatPushesBring() throws Exception {
        MenuActivity screen = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // The push must name the logged-in user's company and user ids, taken from the store.
        WorkerValue user = AppDataStore.getInstance().getCurrentUser();
        java.util.Map<String, String> message = new java.util.HashMap<>();
        message.put("type", "message");
        message.put("company_id", user.getCompanyId());
        message.put("user_id", user.getUserId());
        // The unread count 3 is what the badge must show.
        message.put("unread_message_count", "3");
        message.put("message_id", "9960");
        message.put("send_time", "29991231235959"); // newer than any message the app holds
        java.util.Map<String, String> schedule = new java.util.HashMap<>();
        schedule.put("type", "schedule");
        schedule.put("assign_date", "20261224");
        schedule.put("schedule_update_time", "10:30");
        FCMMessagingService push = Robolectric.buildService(FCMMessagingService.class).create().get();
        // Delivered straight to the service's handler, one push of each type.
        push.onMessageReceived(new RemoteMessage.Builder("fleet@fcm.googleapis.com").setData(message).build());
        push.onMessageReceived(new RemoteMessage.Builder("fleet@fcm.googleapis.com").setData(schedule).build());

        // The footer's root view, so the badge search covers the whole window.
        View footer = screen.findViewById(R.id.common_footer_layout).getRootView();
        Driver.waitFor(() -> Driver.findByType(footer, BadgeView.class) != null && "3".contentEquals(Driver.findByType(footer, BadgeView.class).getText()));
        // The schedule push shows the notification bar, whose text must carry the push's update
        // time 10:30.
        Driver.waitFor(() -> screen.findViewById(R.id.CommonNotificationLayout).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) screen.findViewById(R.id.CommonNotificationText)).getText().toString().contains("10:30"));
    }

    /** Opens a screen, which asks for the location; the driver answers. */
    private static void answerLocationRequest(int answer) {
        // Creating the screen triggers its permission request, which is read back from the shadow.
        MenuActivity screen = Robolectric.buildActivity(MenuActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertNotNull(request);
        // Granting in the shadow first makes the app's own permission checks agree with the answer
        // sent below.
        if (answer == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // One answer per requested permission, all of them the same.
        int[] answers = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(answers, answer);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, answers);
    }

    /**
     * Waits until at least count requests have reached the endpoint and returns the count-th.
     * count starts at 1.
     */
    private java.util.Map<String, String> awaitReceived(String endpoint, int count) throws InterruptedException {
        Driver.waitFor(() -> backend.server().received(endpoint).size() >= count);
        return backend.server().received(endpoint).get(count - 1);
    }

    /** Taps the footer's status, picks one of the company's statuses by name and confirms the start of work. */
    private static void pickWorkStatus(MenuActivity screen, String name) throws InterruptedException {
        // Opens the status list in the dialog tagged w2.b.
        screen.findViewById(R.id.CommonFooterWorkerStatusLayout).performClick();
        ListView list = ((AlertDialog) awaitDialog(screen, "w2.b").getDialog()).getListView();
        // Clicks each item whose text equals the name. A name that is not in the list clicks
        // nothing.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i).toString())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        // Confirming in the dialog tagged w2.a sends the change.
        DialogFragment confirm = awaitDialog(screen, "w2.a");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-thread work that the confirmation posted.
        ShadowLooper.idleMainLooper();
    }

    private static DialogFragment awaitDialog(FragmentActivity screen, String tag) throws InterruptedException {
        // Polls until a fragment with this tag is added, then returns it as a DialogFragment.
        Driver.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
