/*
 * Binds OverWorkAlarmSettingFragment's three fields to the layout and routes clicks on the alarm
 * row to handleOverWorkAlertSettingViewClick. The row and the label are stored as plain Views with
 * no cast; only the time text is cast to TextView. reset nulls all three and is reached through
 * the fragment's onDestroyView.
 */
package biz.sysazo.fleet.app.setting;

import android.view.View;
import android.widget.TextView;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class OverWorkAlarmSettingFragment$$ViewInjector<T extends biz.sysazo.fleet.app.setting.OverWorkAlarmSettingFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click handler, so a missing row id reports both in
    // its error text.
    view = finder.findRequiredView(source, R.id.over_work_alarm_view, "field 'mOverWorkAlarmSettingView' and method 'handleOverWorkAlertSettingViewClick'");
    target.mOverWorkAlarmSettingView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.handleOverWorkAlertSettingViewClick();
        }
      });
    view = finder.findRequiredView(source, R.id.over_work_alarm_time, "field 'mOverWorkAlarmTimeText'");
    target.mOverWorkAlarmTimeText = finder.castView(view, R.id.over_work_alarm_time, "field 'mOverWorkAlarmTimeText'");
    view = finder.findRequiredView(source, R.id.over_work_alarm_time_label, "field 'mOverWorkAlarmTimeLabelText'");
    target.mOverWorkAlarmTimeLabelText = view;
  }

  @Override public void reset(T target) {
    target.mOverWorkAlarmSettingView = null;
    target.mOverWorkAlarmTimeText = null;
    target.mOverWorkAlarmTimeLabelText = null;
  }
}
