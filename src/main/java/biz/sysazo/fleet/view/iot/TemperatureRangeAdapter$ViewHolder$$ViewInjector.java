/*
 * Binds the four views of a temperature range row onto TemperatureRangeAdapter.ViewHolder through
 * ButterKnife's Finder. inject looks up each view by resource id in source and casts it to the
 * field's type, and reset nulls the same four fields so the holder no longer references the row's
 * views.
 */
package biz.sysazo.fleet.view.iot;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;

public class TemperatureRangeAdapter$ViewHolder$$ViewInjector<T extends TemperatureRangeAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView throws if the id is missing from source, so every one of these four ids
    // must exist in the inflated row layout; the string names the field in that failure message.
    target.rangeContainer = finder.castView(finder.findRequiredView(source, R.id.range_container, "field 'rangeContainer'"), R.id.range_container, "field 'rangeContainer'");
    target.temperatureRadioButton = finder.castView(finder.findRequiredView(source, R.id.temperature_radio_button, "field 'temperatureRadioButton'"), R.id.temperature_radio_button, "field 'temperatureRadioButton'");
    target.temperatureRangeSelectName = finder.castView(finder.findRequiredView(source, R.id.temperature_range_select_name, "field 'temperatureRangeSelectName'"), R.id.temperature_range_select_name, "field 'temperatureRangeSelectName'");
    target.temperatureRangeSelectValue = finder.castView(finder.findRequiredView(source, R.id.temperature_range_select_value, "field 'temperatureRangeSelectValue'"), R.id.temperature_range_select_value, "field 'temperatureRangeSelectValue'");
  }

  @Override public void reset(T target) {
    target.rangeContainer = null;
    target.temperatureRadioButton = null;
    target.temperatureRangeSelectName = null;
    target.temperatureRangeSelectValue = null;
  }
}
