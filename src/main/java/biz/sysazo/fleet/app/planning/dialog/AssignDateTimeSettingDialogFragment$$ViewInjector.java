/*
 * Binds the dialog fragment's number picker and its today and tomorrow buttons from the inflated
 * dialog view onto the fragment's fields. Each button's clicks go through a debouncing listener to
 * the fragment's handler. inject has to run after the layout is inflated, and reset clears the
 * same three fields when the view is torn down.
 */
package biz.sysazo.fleet.app.planning.dialog;

import android.view.View;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AssignDateTimeSettingDialogFragment$$ViewInjector<T extends biz.sysazo.fleet.app.planning.dialog.AssignDateTimeSettingDialogFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is not in the layout; the quoted text is only the
    // description used in that failure.
    view = finder.findRequiredView(source, R.id.assign_datetime_text_picker, "field 'mPicker'");
    target.mPicker = finder.castView(view, R.id.assign_datetime_text_picker, "field 'mPicker'");
    view = finder.findRequiredView(source, R.id.date_picker_today_btn, "field 'mTodayButton' and method 'onClickTodayButton'");
    target.mTodayButton = finder.castView(view, R.id.date_picker_today_btn, "field 'mTodayButton'");
    // The view just cast into the field also receives the click listener, and
    // DebouncingOnClickListener drops rapid repeat clicks before they reach the fragment.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClickTodayButton(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.date_picker_tomorrow_btn, "field 'mTomorrowButton' and method 'onClickTomorrowButton'");
    target.mTomorrowButton = finder.castView(view, R.id.date_picker_tomorrow_btn, "field 'mTomorrowButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClickTomorrowButton(clickedView);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views.
   */
  @Override public void reset(T target) {
    target.mPicker = null;
    target.mTodayButton = null;
    target.mTomorrowButton = null;
  }
}
