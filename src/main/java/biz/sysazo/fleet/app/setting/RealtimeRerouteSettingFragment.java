/*
 * Shows and edits two navigation preferences: whether realtime rerouting is on, and how early the
 * reroute time is. onAttach fetches a NavigationPrefs instance, onCreateView inflates the layout
 * and injects the views, and onStart copies the stored values into the switch and radio group.
 * User changes flow back through handleRerouteSwitchChanged and handleTimeRadioGroupChanged, which
 * write straight to the prefs with no separate save step. Two private switches convert between
 * radio button ids and RerouteTime values, one for each direction.
 */
package biz.sysazo.fleet.app.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;

import app.core.NavigationPrefs;

/**
 * 途中リルート設定画面フラグメント.
 */
public class RealtimeRerouteSettingFragment extends Fragment {

    @InjectView(R.id.realtime_reroute_setting_reroute_switch)
    Switch mRerouteSwitch;

    @InjectView(R.id.realtime_reroute_setting_time_radio_group)
    RadioGroup mTimeRadioGroup;

    @InjectView(R.id.realtime_reroute_setting_time_radio_button_early_3min)
    RadioButton mTimeRadioButtonEarly3min;

    @InjectView(R.id.realtime_reroute_setting_time_radio_button_early_5min)
    RadioButton mTimeRadioButtonEarly5min;

    @InjectView(R.id.realtime_reroute_setting_time_radio_button_early_10min)
    RadioButton mTimeRadioButtonEarly10min;

    @InjectView(R.id.realtime_reroute_setting_time_radio_button_early_20min)
    RadioButton mTimeRadioButtonEarly20min;

    @InjectView(R.id.realtime_reroute_setting_time_radio_button_early_30min)
    RadioButton mTimeRadioButtonEarly30min;

    @InjectView(R.id.realtime_reroute_setting_time_radio_button_none)
    RadioButton mTimeRadioButtonNone;

    /**
     * Set in onAttach, which runs before onCreateView and onStart, so the handlers and onStart can
     * use it without a null check.
     */
    private NavigationPrefs prefs;

    public RealtimeRerouteSettingFragment() {
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        prefs = NavigationPrefs.getInstance(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_realtime_reroute_setting, container,
                false);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // setChecked fires handleRerouteSwitchChanged only when the state actually changes, and
        // then writes back the same stored value. The buttons are enabled or disabled here as
        // well, because the handler does not run when the state is unchanged.
        boolean realTimeReroute = prefs.getRealTimeReroute();
        mRerouteSwitch.setChecked(realTimeReroute);
        mTimeRadioButtonEarly3min.setEnabled(realTimeReroute);
        mTimeRadioButtonEarly5min.setEnabled(realTimeReroute);
        mTimeRadioButtonEarly10min.setEnabled(realTimeReroute);
        mTimeRadioButtonEarly20min.setEnabled(realTimeReroute);
        mTimeRadioButtonEarly30min.setEnabled(realTimeReroute);
        mTimeRadioButtonNone.setEnabled(realTimeReroute);

        // check unchecks the previous button and then checks the new one, so
        // handleTimeRadioGroupChanged sees a false event and then a true event, and re-saves the
        // value it was just given. For example, a stored EARLY_10MIN checks the 10-minute button.
        int checkedId = radioButtonIdFromTime(prefs.getRerouteTime());
        mTimeRadioGroup.check(checkedId);
    }

    /**
     * Maps a radio button id to its RerouteTime. Together with radioButtonIdFromTime it forms a
     * round trip, so adding an option needs a case in both methods.
     */
    private NavigationPrefs.RerouteTime timeFromRadioButtonId(int id) {
        switch (id) {
            case R.id.realtime_reroute_setting_time_radio_button_early_3min:
                return NavigationPrefs.RerouteTime.EARLY_3MIN;

            case R.id.realtime_reroute_setting_time_radio_button_early_5min:
                return NavigationPrefs.RerouteTime.EARLY_5MIN;

            case R.id.realtime_reroute_setting_time_radio_button_early_10min:
                return NavigationPrefs.RerouteTime.EARLY_10MIN;

            case R.id.realtime_reroute_setting_time_radio_button_early_20min:
                return NavigationPrefs.RerouteTime.EARLY_20MIN;

            case R.id.realtime_reroute_setting_time_radio_button_early_30min:
                return NavigationPrefs.RerouteTime.EARLY_30MIN;

            // default sits before the NONE case and falls through to it, so any unrecognized id is
            // saved as NONE.
            default:
            case R.id.realtime_reroute_setting_time_radio_button_none:
                return NavigationPrefs.RerouteTime.NONE;
        }
    }

    /**
     * NONE and any unlisted value select the none button. A null time throws from the enum switch
     * itself.
     */
    private int radioButtonIdFromTime(NavigationPrefs.RerouteTime time) {
        switch (time) {
            case EARLY_3MIN:
                return R.id.realtime_reroute_setting_time_radio_button_early_3min;

            case EARLY_5MIN:
                return R.id.realtime_reroute_setting_time_radio_button_early_5min;

            case EARLY_10MIN:
                return R.id.realtime_reroute_setting_time_radio_button_early_10min;

            case EARLY_20MIN:
                return R.id.realtime_reroute_setting_time_radio_button_early_20min;

            case EARLY_30MIN:
                return R.id.realtime_reroute_setting_time_radio_button_early_30min;

            case NONE:
            default:
                return R.id.realtime_reroute_setting_time_radio_button_none;
        }
    }

    @OnCheckedChanged(R.id.realtime_reroute_setting_reroute_switch)
    void handleRerouteSwitchChanged(boolean isChecked) {
        prefs.setRealTimeReroute(isChecked);
        mTimeRadioButtonEarly3min.setEnabled(isChecked);
        mTimeRadioButtonEarly5min.setEnabled(isChecked);
        mTimeRadioButtonEarly10min.setEnabled(isChecked);
        mTimeRadioButtonEarly20min.setEnabled(isChecked);
        mTimeRadioButtonEarly30min.setEnabled(isChecked);
        mTimeRadioButtonNone.setEnabled(isChecked);
    }

    @OnCheckedChanged({
            R.id.realtime_reroute_setting_time_radio_button_early_3min,
            R.id.realtime_reroute_setting_time_radio_button_early_5min,
            R.id.realtime_reroute_setting_time_radio_button_early_10min,
            R.id.realtime_reroute_setting_time_radio_button_early_20min,
            R.id.realtime_reroute_setting_time_radio_button_early_30min,
            R.id.realtime_reroute_setting_time_radio_button_none
    })
    void handleTimeRadioGroupChanged(RadioButton radioButton, boolean isChecked) {
        // Each selection change also reports the button that lost its check. Ignoring false events
        // means only the newly chosen button writes the preference. For example, moving from 5 to
        // 20 minutes saves EARLY_20MIN alone, instead of first re-saving EARLY_5MIN.
        if (!isChecked) {
            return;
        }

        NavigationPrefs.RerouteTime rerouteTime = timeFromRadioButtonId(radioButton.getId());
        prefs.setRerouteTime(rerouteTime);
    }
}
