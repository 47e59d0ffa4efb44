/*
 * Opens SettingActivity as the user logged in by setUp against the Backend server, and reaches
 * each page by tapping its row in the list fragment; where a test needs the list again, it pops
 * the back stack. Tests check which fragment each row shows, fetch the manual and precaution pages
 * by hand from the web view's last URL and headers, and follow a manual master sync, a logout with
 * restart and a second user's login. Others drive the account's phone dialog, the over-work alarm
 * switch and work-time dialog, and the switches and volume on the schedule, route and navigation
 * pages.
 */
package biz.sysazo.fleet.app.setting;

import static biz.sysazo.fleet.app.schedule.ScheduleJobsTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.Menu;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.core.AlarmScheduler;
import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.TWDLauncherActivity;
import biz.sysazo.fleet.app.schedule.ScheduleActivity;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Settings: each page of the list opens; master data syncs by hand; logging out forgets the user. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        // Logout unregisters the receivers of two singletons made by an earlier test, which hold that test's
        // Application: they register again here, in this test's one.
        rebind(app.core.DozeModeNotifier.getInstance(RuntimeEnvironment.getApplication()), "receiverRegistered");
        rebind(app.core.ScreenOffPositionUpdater.getInstance(), "registered");
        Driver.logIn();
    }

    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper(); // ButterKnife's click debouncing re-enables clicks (JVM-wide) on the next loop
    }

    /**
     * Does nothing when the singleton does not exist yet. Otherwise it points the private field
     * "context" at this test's Application and sets the given flag to false, so the receiver is
     * registered again. A field with another name throws and fails setUp.
     */
    private static void rebind(Object singleton, String registeredFlag) throws ReflectiveOperationException {
        if (singleton == null) {
            return;
        }
        java.lang.reflect.Field context = singleton.getClass().getDeclaredField("context");
        context.setAccessible(true);
        context.set(singleton, RuntimeEnvironment.getApplication());
        java.lang.reflect.Field registered = singleton.getClass().getDeclaredField(registeredFlag);
        registered.setAccessible(true);
        registered.set(singleton, false);
    }

    /**
     * Returns whichever fragment the container holds now, which changes after each tap and
     * back-stack pop.
     */
    private static Fragment shown(SettingActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.twende_fragment_container);
    }

    /**
     * Clicks the first row whose item's toString equals the title, passing the position as both
     * position and id, then idles the main looper so the page's fragment transaction runs. It
     * casts the shown fragment to ListFragment, so it must be called while the list is showing. If
     * no row matches, it throws an AssertionError naming the row.
     */
    private static void tap(SettingActivity activity, String title) {
        ListView list = ((androidx.fragment.app.ListFragment) shown(activity)).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item != null && title.equals(item.toString())) {
                list.performItemClick(null, i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void eachSettingsPageOpensFromTheList() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Nine rows, in the order of the expected list. The user manual row and both terms rows
        // open the same TermsWebViewFragment, so only the class is compared here.
        int[] titles = {R.string.setting_menu_route_condition, R.string.setting_menu_navigation, R.string.setting_menu_map,
                R.string.setting_menu_schedule, R.string.setting_menu_auto_update, R.string.setting_menu_user_manual,
                R.string.setting_menu_account_info, R.string.setting_menu_terms_precaution, R.string.setting_menu_terms_privacy_policy};
        List<String> opened = new ArrayList<>();
        for (int title : titles) {
            tap(activity, activity.getString(title));
            opened.add(shown(activity).getClass().getSimpleName());
            // Pops the page so the list is showing again for the next tap's cast.
            activity.getSupportFragmentManager().popBackStackImmediate();
        }
        assertEquals(List.of("RouteSearchSettingFragment", "NavigationSettingFragment", "MapSettingFragment",
                "ScheduleSettingFragment", "AutoUpdateSettingFragment", "TermsWebViewFragment", "AccountFragment",
                "TermsWebViewFragment", "TermsWebViewFragment"), opened);
    }

    @Test
    public void theManualAndPrecautionPagesComeFromTheServer() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        int[] titles = {R.string.setting_menu_user_manual, R.string.setting_menu_terms_precaution};
        // Each heading is paired by index with the title above and must appear in the fetched page
        // text.
        String[] headings = {"User manual", "Precautions"};
        for (int i = 0; i < titles.length; i++) {
            tap(activity, activity.getString(titles[i]));
            WebView web = activity.findViewById(R.id.terms_web_view);
            // What the web view fetches (Robolectric's does not): its URL, with the app's headers.
            HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
            // Each extra header the web view was given is copied onto the request.
            shadowOf(web).getLastAdditionalHttpHeaders().forEach(page::setRequestProperty);
            assertTrue(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains(headings[i]));
            // With no real load, onPageFinished is called by hand, after which the web view must
            // be visible.
            shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
            assertEquals(View.VISIBLE, web.getVisibility());
            activity.getSupportFragmentManager().popBackStackImmediate();
        }
    }

    @Test
    public void masterDataIsSyncedByHand() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(activity, activity.getString(R.string.setting_menu_sync_master));
        activity.findViewById(R.id.setting_sync_master_button).performClick();
        // This is the only check: waitFor returns once the server has recorded at least one
        // auth/Synchronize request.
        Driver.waitFor(() -> !backend.server().received("auth/Synchronize").isEmpty());
    }

    @Test
    public void loggingOutForgetsTheUserAndRestartsTheApp() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(activity, activity.getString(R.string.setting_menu_logout));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // After the dialog's positive button, the next activity the app starts must be the
        // launcher.
        Intent next = Driver.nextStarted(10000);
        assertEquals(TWDLauncherActivity.class.getName(), next.getComponent().getClassName());
        // Exactly one logout request reaches the server.
        assertEquals(1, backend.server().received("auth/Logout").size());
        assertNull(AppDataStore.getInstance().getCurrentUser());
    }

    @Test
    @Config(qualifiers = "w400dp-h3000dp")
    public void afterLoggingOutAnotherUserLogsInAndSeesTheirOwnMatters() throws Exception {
        // The first user's schedule must show Green Grocer, so its absence after the second login
        // shows that the listed matters changed with the user.
        View first = Robolectric.buildActivity(ScheduleActivity.class).setup().get().getWindow().getDecorView();
        Driver.waitFor(() -> findText(first, "Green Grocer") != null);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(activity, activity.getString(R.string.setting_menu_logout));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Driver.nextStarted(10000);
        assertNull(AppDataStore.getInstance().getCurrentUser()); // logged out by the app, not by the test's reset

        // Logs in as a second user, given company, login id and password, and starts the schedule
        // with the intent this returns.
        Intent next = Driver.logIn("C001", "driver2", "pass2");
        View second = Robolectric.buildActivity(ScheduleActivity.class, next).setup().get().getWindow().getDecorView();
        Driver.waitFor(() -> findText(second, "Red Hardware") != null);
        assertNull(findText(second, "Green Grocer"));
    }

    @Test
    public void theAccountShowsTheLoginIdAndTakesTheOwnPhoneNumber() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(activity, activity.getString(R.string.setting_menu_account_info));
        // D101 is the login id of the user logged in by setUp.
        assertEquals("D101", ((TextView) activity.findViewById(R.id.account_login_id_text)).getText().toString());

        activity.findViewById(R.id.account_tel_to_phone_number_view).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.dialog_phone_number_edit)).setText("03-1234-5678");
        // OK on the dialog writes the number both to the account page and to the current user.
        dialog.findViewById(R.id.dialog_phone_number_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("03-1234-5678", ((TextView) activity.findViewById(R.id.account_tel_to_phone_number_text)).getText().toString());
        assertEquals("03-1234-5678", AppDataStore.getInstance().getCurrentUser().getPhoneNumber());
    }

    @Test
    public void theOverWorkAlarmIsSwitchedAndItsWorkTimeResetsTheAlarm() throws Exception {
        // the alarm scheduler keeps the context it was first given: an earlier test's application
        java.lang.reflect.Field instance = AlarmScheduler.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static field makes the getInstance(activity) below build a fresh scheduler
        // with this test's context.
        instance.set(null, null);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(activity, activity.getString(R.string.setting_menu_alert_over_work));
        // Before any change, the work time reads 9 h 0 min.
        assertEquals("9 h 0 min", ((TextView) activity.findViewById(R.id.over_work_alarm_time)).getText().toString());
        // The options menu is built by hand and passed to onCreatePanelMenu so the activity fills
        // it; the alarm switch is the action view of its menu_switch item.
        Menu options = new com.android.internal.view.menu.MenuBuilder(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, options);
        Switch on = (Switch) options.findItem(R.id.menu_switch).getActionView();
        AlarmScheduler alarms = AlarmScheduler.getInstance(activity);
        // Off must leave no pending WORKEND alarm, and on must set one.
        on.setChecked(false);
        assertFalse(alarms.hasPendingAlarm(AlarmScheduler.AlarmType.WORKEND));
        on.setChecked(true);
        assertTrue(alarms.hasPendingAlarm(AlarmScheduler.AlarmType.WORKEND));

        activity.findViewById(R.id.over_work_alarm_view).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.work_time_hour_picker)).setValue(8);
        ((NumberPicker) dialog.findViewById(R.id.work_time_min_picker)).setValue(30);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("8 h 30 min", ((TextView) activity.findViewById(R.id.over_work_alarm_time)).getText().toString());
        // The work time is stored in minutes: 8 × 60 + 30 = 510.
        assertEquals(510, AppDataStore.getInstance().getCurrentUser().getWorkTime());
        // The next scheduled alarm must fall 510 × 60000 = 30,600,000 ms after the current elapsed
        // realtime, within 1000 ms, so the new work time resets the alarm from now.
        long due = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().triggerAtTime;
        assertEquals(510 * 60000L, due - SystemClock.elapsedRealtime(), 1000);
    }

    @Test
    public void theScheduleSettingsHideFinishedMattersAndLetTheAllocationOfficeBeEdited() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(activity, activity.getString(R.string.setting_menu_schedule));
        app.core.SchedulePrefs prefs = app.core.SchedulePrefs.getInstance(activity);
        // The stored flag is read before the click, so the test holds for either starting value;
        // one click must flip it.
        boolean hidden = prefs.getWorkEndMatterHide();
        activity.findViewById(R.id.schedule_setting_work_end_matter_hide_switch).performClick();
        assertEquals(!hidden, prefs.getWorkEndMatterHide());
        // the company allows the allocation office: its switch shows
        assertEquals(View.VISIBLE, activity.findViewById(R.id.schedule_setting_allocation_office_container).getVisibility());
        boolean editable = prefs.getAllocationOfficeEdit();
        ShadowLooper.idleMainLooper(); // ButterKnife's click debouncing re-enables clicks on the next loop
        activity.findViewById(R.id.schedule_setting_allocation_office_edit_switch).performClick();
        assertEquals(!editable, prefs.getAllocationOfficeEdit());
    }

    @Test
    public void theRouteSettingKeepsTheLastDirectionAndTheNavigationSettingMutesTheVoice() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(activity, activity.getString(R.string.setting_menu_route_condition));
        Switch lastDirection = activity.findViewById(R.id.route_search_setting_last_direction_switch);
        // The switch is set to the opposite of the stored value, and the store must follow at
        // once.
        boolean kept = AppDataStore.getInstance().isRouteSearchLastDirection();
        lastDirection.setChecked(!kept);
        assertEquals(!kept, AppDataStore.getInstance().isRouteSearchLastDirection());
        // Pops back to the list before tapping the navigation row.
        activity.getSupportFragmentManager().popBackStackImmediate();

        android.media.AudioManager audio = activity.getSystemService(android.media.AudioManager.class);
        // The music stream is set to 5 before the page opens, so a seek bar reading 5 shows that
        // the page takes the current volume.
        audio.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, 5, 0);
        tap(activity, activity.getString(R.string.setting_menu_navigation));
        assertEquals(5, ((android.widget.SeekBar) activity.findViewById(R.id.navigation_setting_sound_volume_seekbar)).getProgress());
        activity.findViewById(R.id.navigation_setting_sound_volume_mute_button).performClick();
        // Mute must set the music stream itself to 0.
        assertEquals(0, audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC));
    }
}
