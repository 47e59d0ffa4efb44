/*
 * Binds the eight view fields of the temperature management fragment to views looked up by
 * resource id, and clears them again. `inject` finds each required view in the source, casts it to
 * the field's type and stores it on the target. `reset` sets the same fields back to null. The
 * fragment calls `ButterKnife.inject` from `onCreateView`, which resolves to this class.
 */
package biz.sysazo.fleet.app.iot.temperature;

import android.view.View;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;

public class TemperatureManageFragment$$ViewInjector<T extends TemperatureManageFragment> implements ButterKnife.Injector<T> {
  /**
   * Each field takes two steps. `findRequiredView` locates the view and fails with the quoted
   * field description if the layout lacks that id. `castView` then converts the view to the
   * field's declared type, such as `TextView`, `LinearLayout` or `RecyclerView`.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted string only labels the field in the error raised when `R.id.iot_explain_text` is
    // missing from the inflated layout.
    view = finder.findRequiredView(source, R.id.iot_explain_text, "field 'mExplainText'");
    target.mExplainText = finder.castView(view, R.id.iot_explain_text, "field 'mExplainText'");
    view = finder.findRequiredView(source, R.id.iot_temperature_in_searching, "field 'mDeviceSearching'");
    target.mDeviceSearching = finder.castView(view, R.id.iot_temperature_in_searching, "field 'mDeviceSearching'");
    view = finder.findRequiredView(source, R.id.temperature_latest_upload_time, "field 'mLatestUploadTime'");
    target.mLatestUploadTime = finder.castView(view, R.id.temperature_latest_upload_time, "field 'mLatestUploadTime'");
    view = finder.findRequiredView(source, R.id.temperature_is_uploading, "field 'mIsUploading'");
    target.mIsUploading = finder.castView(view, R.id.temperature_is_uploading, "field 'mIsUploading'");
    view = finder.findRequiredView(source, R.id.temperature_catch_target_device_list, "field 'mDeviceListRecyclerView'");
    target.mDeviceListRecyclerView = finder.castView(view, R.id.temperature_catch_target_device_list, "field 'mDeviceListRecyclerView'");
    view = finder.findRequiredView(source, R.id.iot_temperature_debug_info_space, "field 'mDebugInfoSpace'");
    target.mDebugInfoSpace = finder.castView(view, R.id.iot_temperature_debug_info_space, "field 'mDebugInfoSpace'");
    view = finder.findRequiredView(source, R.id.iot_temperature_debug_target_device_count, "field 'mDebugTargetDeviceCount'");
    target.mDebugTargetDeviceCount = finder.castView(view, R.id.iot_temperature_debug_target_device_count, "field 'mDebugTargetDeviceCount'");
    view = finder.findRequiredView(source, R.id.iot_temperature_debug_data_count, "field 'mDebugDataCount'");
    target.mDebugDataCount = finder.castView(view, R.id.iot_temperature_debug_data_count, "field 'mDebugDataCount'");
  }

  /**
   * Nulls exactly the eight fields that `inject` set, so the fragment stops referencing views from
   * a layout it no longer shows.
   */
  @Override public void reset(T target) {
    target.mExplainText = null;
    target.mDeviceSearching = null;
    target.mLatestUploadTime = null;
    target.mIsUploading = null;
    target.mDeviceListRecyclerView = null;
    target.mDebugInfoSpace = null;
    target.mDebugTargetDeviceCount = null;
    target.mDebugDataCount = null;
  }
}
