/*
 * Binds the auto-update settings fragment's eight views to its fields and wires one listener. The
 * TTS switch is stored and also gets a checked-change listener that forwards isChecked to
 * handleStatusAutoUpdateTtsSwitchChanged. The other seven views are stored only. reset sets all
 * eight fields back to null; the fragment calls it from onDestroyView so it keeps no views from a
 * destroyed layout.
 */
package biz.sysazo.fleet.app.setting;

import android.view.View;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;

public class AutoUpdateSettingFragment$$ViewInjector<T extends biz.sysazo.fleet.app.setting.AutoUpdateSettingFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The listener is attached here, during inject. As a result, the setChecked call the fragment
    // makes later in onCreateView also runs the handler and writes the stored TTS value back to
    // the store.
    view = finder.findRequiredView(source, R.id.auto_update_setting_enable_status_tts, "field 'mAutoUpdateStatusTtsSetting' and method 'handleStatusAutoUpdateTtsSwitchChanged'");
    // castView checks the found view against the field's declared type and fails with the field
    // name in the message if they differ.
    target.mAutoUpdateStatusTtsSetting = finder.castView(view, R.id.auto_update_setting_enable_status_tts, "field 'mAutoUpdateStatusTtsSetting'");
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
      new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          android.widget.CompoundButton buttonView,
          boolean isChecked
        ) {
          target.handleStatusAutoUpdateTtsSwitchChanged(isChecked);
        }
      });
    // The remaining lookups store views only; the fragment fills them with text or changes their
    // visibility after injection.
    view = finder.findRequiredView(source, R.id.auto_update_setting_enable_matter_status, "field 'mAutoUpdateSetting'");
    target.mAutoUpdateSetting = finder.castView(view, R.id.auto_update_setting_enable_matter_status, "field 'mAutoUpdateSetting'");
    view = finder.findRequiredView(source, R.id.auto_update_setting_move_start_status, "field 'mAutoUpdateSettingMoveStartStatus'");
    target.mAutoUpdateSettingMoveStartStatus = finder.castView(view, R.id.auto_update_setting_move_start_status, "field 'mAutoUpdateSettingMoveStartStatus'");
    view = finder.findRequiredView(source, R.id.auto_update_setting_arrival_status, "field 'mAutoUpdateSettingArrivalStatus'");
    target.mAutoUpdateSettingArrivalStatus = finder.castView(view, R.id.auto_update_setting_arrival_status, "field 'mAutoUpdateSettingArrivalStatus'");
    view = finder.findRequiredView(source, R.id.auto_update_setting_departure_status, "field 'mAutoUpdateSettingDepartureStatus'");
    target.mAutoUpdateSettingDepartureStatus = finder.castView(view, R.id.auto_update_setting_departure_status, "field 'mAutoUpdateSettingDepartureStatus'");
    view = finder.findRequiredView(source, R.id.auto_update_setting_judge_distance, "field 'mAutoUpdateSettingJudgeDistance'");
    target.mAutoUpdateSettingJudgeDistance = finder.castView(view, R.id.auto_update_setting_judge_distance, "field 'mAutoUpdateSettingJudgeDistance'");
    view = finder.findRequiredView(source, R.id.auto_update_setting_arrival_judge_time, "field 'mAutoUpdateSettingArrivalJudgeTime'");
    target.mAutoUpdateSettingArrivalJudgeTime = finder.castView(view, R.id.auto_update_setting_arrival_judge_time, "field 'mAutoUpdateSettingArrivalJudgeTime'");
    // The detail container is the view the fragment hides when auto update is disabled.
    view = finder.findRequiredView(source, R.id.auto_update_setting_detail, "field 'mAutoUpdateSettingDetail'");
    target.mAutoUpdateSettingDetail = finder.castView(view, R.id.auto_update_setting_detail, "field 'mAutoUpdateSettingDetail'");
  }

  /**
   * Clears exactly the eight fields that inject assigned. The switch's listener stays on the view
   * itself.
   */
  @Override public void reset(T target) {
    target.mAutoUpdateStatusTtsSetting = null;
    target.mAutoUpdateSetting = null;
    target.mAutoUpdateSettingMoveStartStatus = null;
    target.mAutoUpdateSettingArrivalStatus = null;
    target.mAutoUpdateSettingDepartureStatus = null;
    target.mAutoUpdateSettingJudgeDistance = null;
    target.mAutoUpdateSettingArrivalJudgeTime = null;
    target.mAutoUpdateSettingDetail = null;
  }
}
