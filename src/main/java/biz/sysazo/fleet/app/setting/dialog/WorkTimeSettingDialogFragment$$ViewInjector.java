/*
 * Binds the hour and minute NumberPickers from the work-time dialog layout, both required, and
 * reset clears both fields.
 */
package biz.sysazo.fleet.app.setting.dialog;

import android.view.View;
import android.widget.NumberPicker;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;

public class WorkTimeSettingDialogFragment$$ViewInjector<T extends biz.sysazo.fleet.app.setting.dialog.WorkTimeSettingDialogFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.work_time_hour_picker, "field 'mHourPicker'");
    target.mHourPicker = finder.castView(view, R.id.work_time_hour_picker, "field 'mHourPicker'");
    view = finder.findRequiredView(source, R.id.work_time_min_picker, "field 'mMinPicker'");
    target.mMinPicker = finder.castView(view, R.id.work_time_min_picker, "field 'mMinPicker'");
  }

  /**
   * Called through ButterKnife.reset in the dialog's onDestroyView.
   */
  @Override public void reset(T target) {
    target.mHourPicker = null;
    target.mMinPicker = null;
  }
}
