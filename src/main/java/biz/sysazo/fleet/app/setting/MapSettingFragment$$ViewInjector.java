/*
 * Binds the map settings fragment. It stores two views, the heading-up switch and the font-size
 * demo text, and attaches checked-change listeners to six controls. The heading-up switch, the
 * tracking-log switch and the back-light switch each forward their checked state to their own
 * handler. The auto, day and night pallet radio buttons all share handlePalletRadioGroupChanged.
 * reset clears only the two stored fields.
 */
package biz.sysazo.fleet.app.setting;

import android.view.View;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;

public class MapSettingFragment$$ViewInjector<T extends biz.sysazo.fleet.app.setting.MapSettingFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The heading-up switch is both a field and a listener source; the fragment sets its checked
    // state in onStart through the field.
    view = finder.findRequiredView(source, R.id.map_setting_headingup_switch, "field 'mHeadingUpSwitch' and method 'handleHeadingUpSwitchChanged'");
    target.mHeadingUpSwitch = finder.castView(view, R.id.map_setting_headingup_switch, "field 'mHeadingUpSwitch'");
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
      new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          android.widget.CompoundButton buttonView,
          boolean isChecked
        ) {
          target.handleHeadingUpSwitchChanged(isChecked);
        }
      });
    // The demo text is stored only; its text size is the base the fragment scales when previewing
    // font size.
    view = finder.findRequiredView(source, R.id.map_setting_font_size_text, "field 'mFontSizeDemoText'");
    target.mFontSizeDemoText = finder.castView(view, R.id.map_setting_font_size_text, "field 'mFontSizeDemoText'");
    // These three radio buttons register the same handler. Each button forwards both its checking
    // and its unchecking, so one selection change produces two calls.
    view = finder.findRequiredView(source, R.id.map_setting_pallet_radio_button_auto, "method 'handlePalletRadioGroupChanged'");
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
      new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          android.widget.CompoundButton buttonView,
          boolean isChecked
        ) {
          // castParam converts the CompoundButton argument to RadioButton for the handler's first
          // parameter and fails with the handler name and argument index if the view is not a
          // RadioButton.
          target.handlePalletRadioGroupChanged(finder.<android.widget.RadioButton>castParam(buttonView, "onCheckedChanged", 0, "handlePalletRadioGroupChanged", 0), isChecked);
        }
      });
    view = finder.findRequiredView(source, R.id.map_setting_pallet_radio_button_day, "method 'handlePalletRadioGroupChanged'");
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
      new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          android.widget.CompoundButton buttonView,
          boolean isChecked
        ) {
          target.handlePalletRadioGroupChanged(finder.<android.widget.RadioButton>castParam(buttonView, "onCheckedChanged", 0, "handlePalletRadioGroupChanged", 0), isChecked);
        }
      });
    view = finder.findRequiredView(source, R.id.map_setting_pallet_radio_button_night, "method 'handlePalletRadioGroupChanged'");
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
      new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          android.widget.CompoundButton buttonView,
          boolean isChecked
        ) {
          target.handlePalletRadioGroupChanged(finder.<android.widget.RadioButton>castParam(buttonView, "onCheckedChanged", 0, "handlePalletRadioGroupChanged", 0), isChecked);
        }
      });
    // This switch and the back-light switch are not stored in fields; the fragment looks them up
    // again by id to set their starting state.
    view = finder.findRequiredView(source, R.id.map_setting_tracking_log_mark_switch, "method 'handleShowTrackingLogMarkSwitchChanged'");
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
      new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          android.widget.CompoundButton buttonView,
          boolean isChecked
        ) {
          target.handleShowTrackingLogMarkSwitchChanged(isChecked);
        }
      });
    view = finder.findRequiredView(source, R.id.map_setting_back_light_switch, "method 'handleAlwaysBackLightSwitchChanged'");
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
      new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          android.widget.CompoundButton buttonView,
          boolean isChecked
        ) {
          target.handleAlwaysBackLightSwitchChanged(isChecked);
        }
      });
  }

  /**
   * The listeners stay attached to their views; only the two field references are cleared.
   */
  @Override public void reset(T target) {
    target.mHeadingUpSwitch = null;
    target.mFontSizeDemoText = null;
  }
}
