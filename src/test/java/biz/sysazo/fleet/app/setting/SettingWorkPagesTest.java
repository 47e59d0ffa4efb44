/*
 * Checks two settings pages for company C00A by opening each from the settings list by its title,
 * reading the values it shows and flipping a switch to see the change take effect. Setup clears
 * the work-timer scheduler's static instance, logs in, and only then builds the settings activity,
 * so the login is in place before any page reads its settings. Teardown idles the main looper
 * after every test.
 */
package biz.sysazo.fleet.app.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.view.Menu;
import android.view.Window;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.tools.Backend;
import biz.sysazo.fleet.tools.Driver;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Settings of a company (C00A) with status auto update and the work-status timer on: their pages show and switch them. */
@RunWith(RobolectricTestRunner.class)
public class SettingWorkPagesTest {
    @Rule
    public final Backend backend = new Backend();
    private SettingActivity activity;

    @Before
    public void setUp() throws Exception {
        // the timer's scheduler keeps the context it was first given: an earlier test's application
        java.lang.reflect.Field instance = app.core.WorkTimerAlarmScheduler.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The login comes before the activity is built, so its pages show this company's settings.
        Driver.logIn("C00A", "aud1", "pass4");
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper(); // ButterKnife's click debouncing re-enables clicks (JVM-wide) on the next loop
    }

    /**
     * Walks the settings list and clicks the first row whose toString equals the title's string.
     * Idling the main looper then lets the page opened by the click show before the caller reads
     * its views.
     */
    private void open(int title) {
        ListView list = ((androidx.fragment.app.ListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.twende_fragment_container)).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            // Null items are skipped, and the title is resolved through the activity's resources
            // so the match follows the current locale.
            if (item != null && activity.getString(title).equals(item.toString())) {
                list.performItemClick(null, i, i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Reached only when no row matched, so a page that is renamed or missing fails with the
        // title it looked for.
        throw new AssertionError("no row " + activity.getString(title));
    }

    /**
     * The view is cast to TextView, so an id of another view type throws ClassCastException.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theAutoUpdatePageShowsTheStatusesSetOnArrivalAndDeparture() {
        open(R.string.setting_menu_auto_update);
        assertEquals(activity.getString(R.string.auto_update_setting_update_matter_type_order), text(R.id.auto_update_setting_enable_matter_status));
        assertEquals("Moving", text(R.id.auto_update_setting_arrival_status));
        assertEquals("Done", text(R.id.auto_update_setting_departure_status));
        assertEquals("150", text(R.id.auto_update_setting_judge_distance));
        ((Switch) activity.findViewById(R.id.auto_update_setting_enable_status_tts)).setChecked(true);
        // Setting the switch from code must write the TTS flag to the data store at once, with no
        // save step in between.
        assertTrue(AppDataStore.getInstance().isStatusAutoUpdateTts());
    }

    @Test
    public void theWorkStatusTimerIsSwitchedOnAndSetsItsAlarm() {
        open(R.string.setting_menu_timer);
        assertEquals("MoTuWeThFr", text(R.id.worker_status_timer_day_of_week));
        assertEquals("08:00", text(R.id.worker_status_timer_start_time));
        assertEquals("Working", text(R.id.worker_status_timer_start_status));
        // A MenuBuilder receives the inflated options, so the switch's action view can be reached
        // without an action bar.
        Menu options = new com.android.internal.view.menu.MenuBuilder(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, options);
        Switch on = (Switch) options.findItem(R.id.menu_switch).getActionView();
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Turning the timer off must leave no alarm scheduled at all.
        on.setChecked(false);
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        on.setChecked(true);
        // The regex escapes the dots, so only the two exact actions match, for example ending in
        // START_WORK_TIMER.
        assertTrue(shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent().getAction() // the next of the day's start and stop
                .matches("biz\\.sysazo\\.fleet\\.manager\\.(START|STOP)_WORK_TIMER"));
    }
}
