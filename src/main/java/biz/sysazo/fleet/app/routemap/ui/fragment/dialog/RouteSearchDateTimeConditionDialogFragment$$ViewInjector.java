/*
 * Binds the dialog fragment's radio group, date picker and time picker from an inflated layout
 * onto its fields, and later clears them. inject looks up each required view by id and casts it
 * into the matching field, then puts a debouncing click listener on the current-time button that
 * calls the fragment's current-time handler. reset undoes only the field bindings.
 */
package biz.sysazo.fleet.app.routemap.ui.fragment.dialog;

import android.view.View;
import android.widget.DatePicker;
import android.widget.RadioGroup;
import android.widget.TimePicker;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RouteSearchDateTimeConditionDialogFragment$$ViewInjector<T extends  biz.sysazo.fleet.app.routemap.ui.fragment.dialog.RouteSearchDateTimeConditionDialogFragment>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // The description string names the field, so a view that can't be found for this id is
        // reported against that field.
        target.mBasisRadioGroup = finder.castView((View) finder.findRequiredView(source, R.id.route_search_basis_radio_group, "field 'mBasisRadioGroup'"), R.id.route_search_basis_radio_group, "field 'mBasisRadioGroup'");
        target.mDatePicker = finder.castView((View) finder.findRequiredView(source, R.id.datePicker, "field 'mDatePicker'"), R.id.datePicker, "field 'mDatePicker'");
        target.mTimePicker = finder.castView((View) finder.findRequiredView(source, R.id.timePicker, "field 'mTimePicker'"), R.id.timePicker, "field 'mTimePicker'");
        ((View) finder.findRequiredView(source, R.id.route_search_current_time_button, "method 'handleCurrentTimeButtonClickEvent'")).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View view
                    ) {
                        target.handleCurrentTimeButtonClickEvent();
                    }
                });
    }

    /**
     * Only the three view fields are nulled; the click listener set in inject stays on the button
     * view.
     */
    @Override public void reset(T target) {
        target.mBasisRadioGroup = null;
        target.mDatePicker = null;
        target.mTimePicker = null;
    }
}
