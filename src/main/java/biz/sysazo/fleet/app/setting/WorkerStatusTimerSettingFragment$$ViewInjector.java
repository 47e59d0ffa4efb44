/*
 * Binds six TextViews from the inflated timer-settings layout to the fragment's fields and later
 * clears them. inject finds each view by id in source, and ButterKnife fails if the id is missing;
 * it then casts the view to the field's type. reset sets every field back to null.
 */
package biz.sysazo.fleet.app.setting;

import android.view.View;
import android.widget.TextView;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;

public class WorkerStatusTimerSettingFragment$$ViewInjector<T extends biz.sysazo.fleet.app.setting.WorkerStatusTimerSettingFragment> implements ButterKnife.Injector<T> {
  /**
   * The quoted text passed with each lookup names the target field, so a missing or mistyped view
   * can be traced to it; views are assigned one at a time, label first and end status last.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.worker_status_timer_day_of_week_label, "field 'mDayOfWeekLabelText'");
    target.mDayOfWeekLabelText = finder.castView(view, R.id.worker_status_timer_day_of_week_label, "field 'mDayOfWeekLabelText'");
    view = finder.findRequiredView(source, R.id.worker_status_timer_day_of_week, "field 'mDayOfWeekText'");
    target.mDayOfWeekText = finder.castView(view, R.id.worker_status_timer_day_of_week, "field 'mDayOfWeekText'");
    view = finder.findRequiredView(source, R.id.worker_status_timer_start_time, "field 'mStartTimeText'");
    target.mStartTimeText = finder.castView(view, R.id.worker_status_timer_start_time, "field 'mStartTimeText'");
    view = finder.findRequiredView(source, R.id.worker_status_timer_start_status, "field 'mStartStatusText'");
    target.mStartStatusText = finder.castView(view, R.id.worker_status_timer_start_status, "field 'mStartStatusText'");
    view = finder.findRequiredView(source, R.id.worker_status_timer_end_time, "field 'mEndTimeText'");
    target.mEndTimeText = finder.castView(view, R.id.worker_status_timer_end_time, "field 'mEndTimeText'");
    view = finder.findRequiredView(source, R.id.worker_status_timer_end_status, "field 'mEndStatusText'");
    target.mEndStatusText = finder.castView(view, R.id.worker_status_timer_end_status, "field 'mEndStatusText'");
  }

  /**
   * Called from ButterKnife.reset in the fragment's onDestroyView so the fragment keeps no
   * references to views from a destroyed layout.
   */
  @Override public void reset(T target) {
    target.mDayOfWeekLabelText = null;
    target.mDayOfWeekText = null;
    target.mStartTimeText = null;
    target.mStartStatusText = null;
    target.mEndTimeText = null;
    target.mEndStatusText = null;
  }
}
