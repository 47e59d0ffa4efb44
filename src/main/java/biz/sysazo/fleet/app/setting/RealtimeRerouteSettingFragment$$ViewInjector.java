/*
 * Binds the views of the realtime reroute settings screen to a RealtimeRerouteSettingFragment and
 * connects their check-change callbacks to its handler methods. inject finds each required view in
 * the source by resource id and stores it in the matching target field. For the switch and every
 * radio button it also installs a CompoundButton listener that passes the new checked state on.
 * reset nulls the same fields. inject must run after the layout is inflated and before the
 * fragment reads any of these fields, because onStart dereferences them.
 */
package biz.sysazo.fleet.app.setting;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;

public class RealtimeRerouteSettingFragment$$ViewInjector<T extends RealtimeRerouteSettingFragment>
        implements ButterKnife.Injector<T> {
    /**
     * findRequiredView throws when the id is missing from the source, and its string argument
     * names the field and method that needed the view so the failure message can point at them.
     * castView converts the view to the field's declared type in the same way. The view local is
     * reused for every binding, so each listener has to be installed before view is reassigned.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.realtime_reroute_setting_reroute_switch, "field 'mRerouteSwitch' and method 'handleRerouteSwitchChanged'");
        target.mRerouteSwitch = finder.castView(view, R.id.realtime_reroute_setting_reroute_switch, "field 'mRerouteSwitch'");
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton p0, boolean p1) {
                        // The switch handler receives only the boolean. p0 is dropped because
                        // handleRerouteSwitchChanged takes just the checked state.
                        target.handleRerouteSwitchChanged(p1);
                    }
                });
        // The radio group is bound as a field only and gets no listener. Each button below carries
        // its own listener instead, so selection changes arrive one button at a time.
        view = finder.findRequiredView(source, R.id.realtime_reroute_setting_time_radio_group, "field 'mTimeRadioGroup'");
        target.mTimeRadioGroup = finder.castView(view, R.id.realtime_reroute_setting_time_radio_group, "field 'mTimeRadioGroup'");
        view = finder.findRequiredView(source, R.id.realtime_reroute_setting_time_radio_button_early_3min, "field 'mTimeRadioButtonEarly3min' and method 'handleTimeRadioGroupChanged'");
        target.mTimeRadioButtonEarly3min = finder.castView(view, R.id.realtime_reroute_setting_time_radio_button_early_3min, "field 'mTimeRadioButtonEarly3min'");
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton p0, boolean p1) {
                        // castParam turns the CompoundButton argument into the RadioButton the
                        // handler declares, so the handler can read its id. All six buttons share
                        // this one handler. It therefore sees both the button losing its check (p1
                        // false) and the button gaining it (p1 true).
                        target.handleTimeRadioGroupChanged(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "handleTimeRadioGroupChanged", 0), p1);
                    }
                });
        view = finder.findRequiredView(source, R.id.realtime_reroute_setting_time_radio_button_early_5min, "field 'mTimeRadioButtonEarly5min' and method 'handleTimeRadioGroupChanged'");
        target.mTimeRadioButtonEarly5min = finder.castView(view, R.id.realtime_reroute_setting_time_radio_button_early_5min, "field 'mTimeRadioButtonEarly5min'");
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton p0, boolean p1) {
                        target.handleTimeRadioGroupChanged(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "handleTimeRadioGroupChanged", 0), p1);
                    }
                });
        view = finder.findRequiredView(source, R.id.realtime_reroute_setting_time_radio_button_early_10min, "field 'mTimeRadioButtonEarly10min' and method 'handleTimeRadioGroupChanged'");
        target.mTimeRadioButtonEarly10min = finder.castView(view, R.id.realtime_reroute_setting_time_radio_button_early_10min, "field 'mTimeRadioButtonEarly10min'");
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton p0, boolean p1) {
                        target.handleTimeRadioGroupChanged(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "handleTimeRadioGroupChanged", 0), p1);
                    }
                });
        view = finder.findRequiredView(source, R.id.realtime_reroute_setting_time_radio_button_early_20min, "field 'mTimeRadioButtonEarly20min' and method 'handleTimeRadioGroupChanged'");
        target.mTimeRadioButtonEarly20min = finder.castView(view, R.id.realtime_reroute_setting_time_radio_button_early_20min, "field 'mTimeRadioButtonEarly20min'");
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton p0, boolean p1) {
                        target.handleTimeRadioGroupChanged(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "handleTimeRadioGroupChanged", 0), p1);
                    }
                });
        view = finder.findRequiredView(source, R.id.realtime_reroute_setting_time_radio_button_early_30min, "field 'mTimeRadioButtonEarly30min' and method 'handleTimeRadioGroupChanged'");
        target.mTimeRadioButtonEarly30min = finder.castView(view, R.id.realtime_reroute_setting_time_radio_button_early_30min, "field 'mTimeRadioButtonEarly30min'");
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton p0, boolean p1) {
                        target.handleTimeRadioGroupChanged(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "handleTimeRadioGroupChanged", 0), p1);
                    }
                });
        view = finder.findRequiredView(source, R.id.realtime_reroute_setting_time_radio_button_none, "field 'mTimeRadioButtonNone' and method 'handleTimeRadioGroupChanged'");
        target.mTimeRadioButtonNone = finder.castView(view, R.id.realtime_reroute_setting_time_radio_button_none, "field 'mTimeRadioButtonNone'");
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton p0, boolean p1) {
                        target.handleTimeRadioGroupChanged(finder.<RadioButton>castParam(p0, "onCheckedChanged", 0, "handleTimeRadioGroupChanged", 0), p1);
                    }
                });
    }

    /**
     * Nulls exactly the eight fields that inject assigned. The listeners set in inject are not
     * removed here.
     */
    @Override
    public void reset(T target) {
        target.mRerouteSwitch = null;
        target.mTimeRadioGroup = null;
        target.mTimeRadioButtonEarly3min = null;
        target.mTimeRadioButtonEarly5min = null;
        target.mTimeRadioButtonEarly10min = null;
        target.mTimeRadioButtonEarly20min = null;
        target.mTimeRadioButtonEarly30min = null;
        target.mTimeRadioButtonNone = null;
    }
}
