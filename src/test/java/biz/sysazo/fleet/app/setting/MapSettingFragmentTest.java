/*
 * Hosts MapSettingFragment in a bare FragmentActivity, with the MapPreferences singleton reset
 * before each test. The palette test checks that the night radio button stores its value at once
 * and that a newly opened fragment shows it checked. The text size test drives the seek bar: the
 * sample text rescales on every progress change, but the stored size changes only when the touch
 * ends.
 */
package biz.sysazo.fleet.app.setting;

import static org.junit.Assert.assertEquals;

import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.core.MapPreferences;
import biz.sysazo.fleet.R;

/**
 * Settings job: the map settings page stores the day/night palette and scales the sample text
 * 0.5x to 1.5x.
 */
@RunWith(RobolectricTestRunner.class)
public class MapSettingFragmentTest {
    private MapPreferences preferences;

    @Before
    public void setUp() {
        preferences = MapPreferences.getInstance(RuntimeEnvironment.getApplication());
        preferences.reset();
    }

    /**
     * Each call builds a fresh activity and fragment. commitNow attaches the fragment
     * synchronously, and idling the main looper runs any work it posted, so a second call shows
     * what the first one stored.
     */
    private FragmentActivity open() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MapSettingFragment()).commitNow();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void nightPaletteIsStoredAndShownCheckedNextTime() {
        FragmentActivity activity = open();
        ((RadioButton) activity.findViewById(R.id.map_setting_pallet_radio_button_night)).setChecked(true);
        assertEquals(MapPreferences.PalletType.NIGHT, preferences.getPalletType());

        FragmentActivity again = open();
        assertEquals(true, ((RadioButton) again.findViewById(R.id.map_setting_pallet_radio_button_night)).isChecked());
    }

    @Test
    public void textSizeScalesTheSampleAndIsSavedWhenTheTouchEnds() {
        FragmentActivity activity = open();
        TextView sample = activity.findViewById(R.id.map_setting_font_size_text);
        SeekBar seekBar = activity.findViewById(R.id.map_setting_font_size_seek_bar);
        // Stored default 50 is scale 1.0 of the layout's 20px.
        assertEquals(20f, sample.getTextSize(), 0.01f);

        // The scale is 0.5 + progress / 100 of the layout's 20px: progress 100 gives 1.5 × 20 =
        // 30px, and progress 0 gives 0.5 × 20 = 10px.
        seekBar.setProgress(100);
        assertEquals(30f, sample.getTextSize(), 0.01f);
        // The size is not stored while dragging, so it stays at the default 50.
        assertEquals(50, preferences.getTextSize());

        // setProgress does not raise onStopTrackingTouch, so the test calls the listener it got
        // from the shadow.
        org.robolectric.Shadows.shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(100, preferences.getTextSize());
        seekBar.setProgress(0);
        assertEquals(10f, sample.getTextSize(), 0.01f);
    }
}
