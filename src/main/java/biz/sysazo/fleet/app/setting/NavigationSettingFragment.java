/*
 * Shows and edits navigation preferences. Eight switches mirror boolean values of a shared
 * NavigationPrefs. One row shows the real-time reroute setting and opens its own screen, and a
 * seek bar and mute button drive the device's music stream volume. onAttach must run before
 * onCreateView, which reads the preferences and the AudioManager that onAttach stores. Switch
 * handlers write straight back to the preferences, so there is no separate save step. onStart
 * refreshes the reroute label and the volume bar each time the screen becomes visible, which picks
 * up changes made on the reroute screen or with the hardware volume keys.
 */
package biz.sysazo.fleet.app.setting;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import app.core.NavigationPrefs;
import app.util2.AnalyticsLogger;

/**
 * ナビゲーション設定画面.
 */
public class NavigationSettingFragment extends Fragment {

    @InjectView(R.id.navigation_setting_real_time_reroute_text)
    TextView mRealtimeRerouteTextView;

    private AudioManager audioManager;
    /**
     * Obtained from NavigationPrefs.getInstance in onAttach; every preference read and write in
     * this class goes through it.
     */
    private NavigationPrefs settings;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_setting, container, false);
        // Injection attaches the switch listeners before the setChecked calls below. A switch
        // whose layout default differs from the stored value therefore fires its handler, which
        // writes back the same value it was just set from.
        ButterKnife.inject(this, view);

        Switch autoRerouteSwitch = ButterKnife.findById(view, R.id.navigation_setting_auto_reroute_switch);
        autoRerouteSwitch.setChecked(settings.getAutoReroute());
        Switch noServiceModeSwitch = ButterKnife.findById(view, R.id.navigation_setting_no_service_mode_change_switch);
        noServiceModeSwitch.setChecked(settings.getNoServiceModeChange());
        Switch vibrateSwitch = ButterKnife.findById(view, R.id.navigation_setting_vibration_switch);
        vibrateSwitch.setChecked(settings.getVibrate());
        Switch destinationNavigatorSwitch = ButterKnife.findById(view, R.id.navigation_setting_destination_navigator_switch);
        destinationNavigatorSwitch.setChecked(settings.getDestinationNavigator());
        Switch crossingAutoZoomableSwitch = ButterKnife.findById(view, R.id.navigation_setting_crossing_auto_zoomable_switch);
        crossingAutoZoomableSwitch.setChecked(settings.getCrossingAutoZoomable());
        Switch parkingAutoSearchSwitch = ButterKnife.findById(view, R.id.navigation_setting_parking_auto_search_switch);
        parkingAutoSearchSwitch.setChecked(settings.getParkingAutoSearch());
        Switch demoModeSwitch = ButterKnife.findById(view, R.id.navi_setting_demo_mode_switch);
        demoModeSwitch.setChecked(settings.getDemoMode());
        Switch libraLogSwitch = ButterKnife.findById(view, R.id.navi_setting_libra_log_switch);
        libraLogSwitch.setChecked(settings.getLibraLog());

        SeekBar volumeBar = ButterKnife.findById(view, R.id.navigation_setting_sound_volume_seekbar);
        // Progress maps one-to-one onto the stream's volume index: with a stream maximum of 15,
        // progress 0 to 15 is passed unchanged as the volume to setStreamVolume.
        volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setOnSeekBarChangeListener(volumeChangeListener);

        return view;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        settings = NavigationPrefs.getInstance(activity);
    }

    @Override
    public void onStart() {
        super.onStart();
        // When real-time reroute is on, the label shows the chosen reroute interval through that
        // value's string resource; otherwise it shows the off string.
        if (settings.getRealTimeReroute()) {
            mRealtimeRerouteTextView.setText(settings.getRerouteTime().getLabelResId());
        } else {
            mRealtimeRerouteTextView.setText(R.string.off);
        }

        // The bar's progress is set only here, not in onCreateView, so it shows the current stream
        // volume each time the screen starts.
        refreshVolumeBar();
    }

    @OnClick(R.id.navigation_setting_real_time_reroute_view)
    void handleRealTimeRerouteTextViewClick() {
        FragmentManager fragmentManager = getFragmentManager();
        Fragment fragment = new RealtimeRerouteSettingFragment();
        String title = getString(R.string.realtime_reroute_setting_title);
        // Replaces whatever is in the shared container and records the change on the back stack,
        // so Back returns to this screen; the bread crumb uses the same title that is logged
        // below.
        fragmentManager.beginTransaction().replace(R.id.twende_fragment_container, fragment).setBreadCrumbTitle(title).addToBackStack(null).commit();
        // Runs the queued transaction now rather than on a later main-thread pass.
        fragmentManager.executePendingTransactions();

        // The event name is the settings title and this screen's title joined by an underscore.
        AnalyticsLogger.logEvent(getContext(), getString(R.string.actionbar_setting_title) + "_" + title);
    }

    @OnClick(R.id.navigation_setting_sound_volume_mute_button)
    void handleVolumeMuteButtonClick() {
        View view = getView();

        SeekBar volumeBar = ButterKnife.findById(view, R.id.navigation_setting_sound_volume_seekbar);
        // Progress set from code is not flagged as coming from the user, so the seek bar listener
        // ignores it; setVolume has to be called directly to actually mute.
        volumeBar.setProgress(0);
        setVolume(0);
    }

    @OnCheckedChanged(R.id.navigation_setting_vibration_switch)
    void handleVibrateSwitchChanged(final boolean isChecked) {
        // Each switch handler like this one persists on every toggle, including toggles caused by
        // the setChecked calls in onCreateView.
        settings.setVibrate(isChecked);
    }

    @OnCheckedChanged(R.id.navigation_setting_destination_navigator_switch)
    void handleDestinationNavigatorSwitchChanged(final boolean isChecked) {
        settings.setDestinationNavigator(isChecked);
    }

    @OnCheckedChanged(R.id.navigation_setting_crossing_auto_zoomable_switch)
    void handleCrossingAutoZoomableSwitchChanged(final boolean isChecked) {
        settings.setCrossingAutoZoomable(isChecked);
    }

    @OnCheckedChanged(R.id.navigation_setting_auto_reroute_switch)
    void handleAutoRerouteSwitchChanged(final boolean isChecked) {
        settings.setAutoReroute(isChecked);
    }

    @OnCheckedChanged(R.id.navigation_setting_no_service_mode_change_switch)
    void handleNoServiceModeSwitchChanged(final boolean isChecked) {
        settings.setNoServiceModeChange(isChecked);
    }

    @OnCheckedChanged(R.id.navigation_setting_parking_auto_search_switch)
    void handleParkingAutoSearchSwitchChanged(final boolean isChecked) {
        settings.setParkingAutoSearch(isChecked);
    }

    @OnCheckedChanged(R.id.navi_setting_demo_mode_switch)
    void handleDemoModeSwitchChanged(final boolean isChecked) {
        settings.setDemoMode(isChecked);
    }

    @OnCheckedChanged(R.id.navi_setting_libra_log_switch)
    void handleLibraLogSwitchChanged(final boolean isChecked) {
        settings.setLibraLog(isChecked);
    }

    private void setVolume(final int volume) {
        // Negative values are dropped; zero is allowed and mutes the stream.
        if (volume < 0) {
            return;
        }

        // Flags of 0 change the volume without showing the system volume panel or playing a
        // feedback sound.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    private void refreshVolumeBar() {
        View view = getView();
        // Before onCreateView has produced a view there is no seek bar to update, so the refresh
        // is skipped.
        if (view == null) {
            return;
        }

        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        SeekBar volumeBar = ButterKnife.findById(view, R.id.navigation_setting_sound_volume_seekbar);
        volumeBar.setProgress(currentVolume);
    }

    private final SeekBar.OnSeekBarChangeListener volumeChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
            // Only user drags change the volume; progress set by refreshVolumeBar or the mute
            // button would otherwise feed back into setStreamVolume.
            if (fromUser) {
                setVolume(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(final SeekBar seekBar) {
            // 何も処理しない
        }

        @Override
        public void onStopTrackingTouch(final SeekBar seekBar) {
            // 何も処理しない
        }
    };
}
