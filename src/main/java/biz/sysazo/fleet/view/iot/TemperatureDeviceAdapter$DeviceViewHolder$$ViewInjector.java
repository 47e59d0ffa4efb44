/*
 * Binds the twelve row views of a temperature device list item to the fields of its view holder,
 * and clears them again. ButterKnife.inject, called from the holder's constructor, reaches this
 * class. Its inject method looks up each view by resource id in the source view and casts it to
 * the type of the field it fills. reset sets the same fields back to null.
 */
package biz.sysazo.fleet.view.iot;

import android.view.View;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;

/**
 * T is bounded to the holder so that inject can assign the holder's package-visible fields
 * directly.
 */
public class TemperatureDeviceAdapter$DeviceViewHolder$$ViewInjector<T extends TemperatureDeviceAdapter.DeviceViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value lives only until the next line casts it
    // into its field.
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is not in the
    // layout. A layout without any one of these ids therefore stops binding instead of leaving a
    // null field.
    view = finder.findRequiredView(source, R.id.device_container, "field 'deviceContainer'");
    // castView casts to the declared type of the field, a LinearLayout here. A view of another
    // type under this id fails at this point, with the same field description in the error.
    target.deviceContainer = finder.castView(view, R.id.device_container, "field 'deviceContainer'");
    view = finder.findRequiredView(source, R.id.device_send_target, "field 'deviceSendTargetCheckBox'");
    target.deviceSendTargetCheckBox = finder.castView(view, R.id.device_send_target, "field 'deviceSendTargetCheckBox'");
    view = finder.findRequiredView(source, R.id.device_name, "field 'deviceNameView'");
    target.deviceNameView = finder.castView(view, R.id.device_name, "field 'deviceNameView'");
    view = finder.findRequiredView(source, R.id.device_serial_number, "field 'deviceSerialNumberView'");
    target.deviceSerialNumberView = finder.castView(view, R.id.device_serial_number, "field 'deviceSerialNumberView'");
    view = finder.findRequiredView(source, R.id.device_temperature_unit, "field 'deviceTemperatureUnitView'");
    target.deviceTemperatureUnitView = finder.castView(view, R.id.device_temperature_unit, "field 'deviceTemperatureUnitView'");
    view = finder.findRequiredView(source, R.id.device_temperature, "field 'deviceTemperatureView'");
    target.deviceTemperatureView = finder.castView(view, R.id.device_temperature, "field 'deviceTemperatureView'");
    view = finder.findRequiredView(source, R.id.device_latest_received_time, "field 'deviceLatestReceivedTimeView'");
    target.deviceLatestReceivedTimeView = finder.castView(view, R.id.device_latest_received_time, "field 'deviceLatestReceivedTimeView'");
    // The holder declares this field as an ImageButton, so the view under
    // temperature_range_setting_button must be one.
    view = finder.findRequiredView(source, R.id.temperature_range_setting_button, "field 'temperatureRangeSettingButton'");
    target.temperatureRangeSettingButton = finder.castView(view, R.id.temperature_range_setting_button, "field 'temperatureRangeSettingButton'");
    view = finder.findRequiredView(source, R.id.display_range_value, "field 'displayRangeValue'");
    target.displayRangeValue = finder.castView(view, R.id.display_range_value, "field 'displayRangeValue'");
    view = finder.findRequiredView(source, R.id.temperature_alert_area, "field 'temperatureAlertArea'");
    target.temperatureAlertArea = finder.castView(view, R.id.temperature_alert_area, "field 'temperatureAlertArea'");
    view = finder.findRequiredView(source, R.id.temperature_alert_time, "field 'temperatureAlertTime'");
    target.temperatureAlertTime = finder.castView(view, R.id.temperature_alert_time, "field 'temperatureAlertTime'");
    view = finder.findRequiredView(source, R.id.alert_close_btn, "field 'alertCloseBtn'");
    target.alertCloseBtn = finder.castView(view, R.id.alert_close_btn, "field 'alertCloseBtn'");
  }

  /**
   * Drops every reference taken by inject, so the holder no longer holds the row views. Any later
   * use of these fields meets null.
   */
  @Override public void reset(T target) {
    target.deviceContainer = null;
    target.deviceSendTargetCheckBox = null;
    target.deviceNameView = null;
    target.deviceSerialNumberView = null;
    target.deviceTemperatureUnitView = null;
    target.deviceTemperatureView = null;
    target.deviceLatestReceivedTimeView = null;
    target.temperatureRangeSettingButton = null;
    target.displayRangeValue = null;
    target.temperatureAlertArea = null;
    target.temperatureAlertTime = null;
    target.alertCloseBtn = null;
  }
}
