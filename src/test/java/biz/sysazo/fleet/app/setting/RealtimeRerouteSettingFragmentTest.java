/*
 * Resets the NavigationPrefs singleton, attaches RealtimeRerouteSettingFragment to a bare
 * activity, then toggles the reroute switch and the 10-minute radio button. After each step it
 * checks that the preference is already written and that the 10-minute choice is enabled only
 * while realtime reroute is on.
 */
package biz.sysazo.fleet.app.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;
import android.widget.Switch;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.NavigationPrefs;
import biz.sysazo.fleet.R;

/**
 * Settings job, navigation: the realtime reroute switch gates the interval choice, and both are
 * stored at once.
 */
@RunWith(RobolectricTestRunner.class)
public class RealtimeRerouteSettingFragmentTest {

    @Test
    public void switchGatesTheIntervalsAndTheChoiceIsStored() {
        NavigationPrefs prefs = NavigationPrefs.getInstance(RuntimeEnvironment.getApplication());
        // The reset comes first because the singleton keeps values written by earlier tests.
        prefs.resetAll();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new RealtimeRerouteSettingFragment()).commitNow();

        Switch reroute = activity.findViewById(R.id.realtime_reroute_setting_reroute_switch);
        RadioButton tenMinutes = activity.findViewById(R.id.realtime_reroute_setting_time_radio_button_early_10min);
        // Whatever the flag is after reset, the 10-minute choice must be enabled exactly when
        // realtime reroute is on.
        assertEquals(prefs.getRealTimeReroute(), tenMinutes.isEnabled());

        reroute.setChecked(true);
        assertTrue(prefs.getRealTimeReroute());
        assertTrue(tenMinutes.isEnabled());
        tenMinutes.setChecked(true);
        assertEquals(NavigationPrefs.RerouteTime.EARLY_10MIN, prefs.getRerouteTime());

        reroute.setChecked(false);
        assertFalse(prefs.getRealTimeReroute());
        // Turning the switch off disables the choice; the stored interval is not checked after
        // that.
        assertFalse(tenMinutes.isEnabled());
    }
}
