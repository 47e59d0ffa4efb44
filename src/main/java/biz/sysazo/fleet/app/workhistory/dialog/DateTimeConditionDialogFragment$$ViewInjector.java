/*
 * Binds the date and time pickers from an inflated dialog layout onto the fragment's fields, and
 * clears them again in reset so the fragment does not keep the views once its view is gone.
 */
package biz.sysazo.fleet.app.workhistory.dialog;

import android.view.View;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;

public class DateTimeConditionDialogFragment$$ViewInjector<T extends DateTimeConditionDialogFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the layout has no view with
        // this id.
        view = finder.findRequiredView(source, R.id.datetime_text_picker, "field 'mDatePicker'");
        target.mDatePicker = finder.castView(view, R.id.datetime_text_picker, "field 'mDatePicker'");
        view = finder.findRequiredView(source, R.id.timePicker, "field 'mTimePicker'");
        target.mTimePicker = finder.castView(view, R.id.timePicker, "field 'mTimePicker'");
    }

    @Override public void reset(T target) {
        target.mDatePicker = null;
        target.mTimePicker = null;
    }
}
