/*
 * Binds NavigationSettingFragment's views for ButterKnife.inject. It looks up one TextView field,
 * eight switches and two clickable views in the inflated layout. It forwards each switch's new
 * checked state, and each click, to a package-private handler on the target. Every lookup is
 * required, so a layout that lacks any of these ids makes inject fail instead of leaving a handler
 * unconnected. reset only clears the one injected field; the listeners stay on the views they were
 * set on.
 */
package biz.sysazo.fleet.app.setting;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class NavigationSettingFragment$$ViewInjector<T extends biz.sysazo.fleet.app.setting.NavigationSettingFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only feeds the error message that findRequiredView raises when the id
    // is absent from source.
    view = finder.findRequiredView(source, R.id.navigation_setting_real_time_reroute_text, "field 'mRealtimeRerouteTextView'");
    // castView checks the found view against the field's TextView type, so an id bound to another
    // widget class fails here rather than at first use.
    target.mRealtimeRerouteTextView = finder.castView(view, R.id.navigation_setting_real_time_reroute_text, "field 'mRealtimeRerouteTextView'");
    view = finder.findRequiredView(source, R.id.navigation_setting_auto_reroute_switch, "method 'handleAutoRerouteSwitchChanged'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        // Only the new checked state p1 is passed on; the handler never learns which button fired.
        // Because setChecked also fires this listener whenever the state actually changes,
        // switches set from code after injection report through here too.
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.handleAutoRerouteSwitchChanged(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.navigation_setting_no_service_mode_change_switch, "method 'handleNoServiceModeSwitchChanged'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.handleNoServiceModeSwitchChanged(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.navigation_setting_vibration_switch, "method 'handleVibrateSwitchChanged'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.handleVibrateSwitchChanged(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.navigation_setting_destination_navigator_switch, "method 'handleDestinationNavigatorSwitchChanged'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.handleDestinationNavigatorSwitchChanged(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.navigation_setting_crossing_auto_zoomable_switch, "method 'handleCrossingAutoZoomableSwitchChanged'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.handleCrossingAutoZoomableSwitchChanged(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.navigation_setting_parking_auto_search_switch, "method 'handleParkingAutoSearchSwitchChanged'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.handleParkingAutoSearchSwitchChanged(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.navi_setting_demo_mode_switch, "method 'handleDemoModeSwitchChanged'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.handleDemoModeSwitchChanged(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.navi_setting_libra_log_switch, "method 'handleLibraLogSwitchChanged'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.handleLibraLogSwitchChanged(p1);
        }
      });
    // The click is taken by the whole row, not by the text view inside it.
    view = finder.findRequiredView(source, R.id.navigation_setting_real_time_reroute_view, "method 'handleRealTimeRerouteTextViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.handleRealTimeRerouteTextViewClick();
        }
      });
    view = finder.findRequiredView(source, R.id.navigation_setting_sound_volume_mute_button, "method 'handleVolumeMuteButtonClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.handleVolumeMuteButtonClick();
        }
      });
  }

  /**
   * Only mRealtimeRerouteTextView is nulled because it is the only field this injector assigns;
   * the listeners keep references to target until the views themselves are dropped.
   */
  @Override public void reset(T target) {
    target.mRealtimeRerouteTextView = null;
  }
}
