/*
 * Binds MapDefinedRegulationDialogFragment's view fields to views found in its inflated dialog
 * layout, and wires a click on the dialog container to the fragment's dismissDialog method. inject
 * runs once the layout exists: each view is looked up by resource ID and then cast to the field's
 * type. reset later sets the same nine view fields back to null, so the fragment no longer holds
 * the views.
 */
package biz.sysazo.fleet.app.map.ui.fragment.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MapDefinedRegulationDialogFragment$$ViewInjector<T extends biz.sysazo.fleet.app.map.ui.fragment.dialog.MapDefinedRegulationDialogFragment> implements ButterKnife.Injector<T> {
    /**
     * source is the view being searched; the fragment passes its inflated dialog layout. Each
     * quoted text names the field or method only for the error message.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the ID is not in the layout, so every one of these views
        // must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.map_defined_regulation_icon, "field 'mDefinedRegulationIcon'");
        // castView casts to the type of the target field (ImageView, TextView or LinearLayout
        // here); a view of another type fails at this point.
        target.mDefinedRegulationIcon = finder.castView(view, R.id.map_defined_regulation_icon, "field 'mDefinedRegulationIcon'");
        view = finder.findRequiredView(source, R.id.map_defined_regulation_name, "field 'mDefinedRegulationName'");
        target.mDefinedRegulationName = finder.castView(view, R.id.map_defined_regulation_name, "field 'mDefinedRegulationName'");
        view = finder.findRequiredView(source, R.id.map_defined_regulation_source, "field 'mDefinedRegulationSource'");
        target.mDefinedRegulationSource = finder.castView(view, R.id.map_defined_regulation_source, "field 'mDefinedRegulationSource'");
        view = finder.findRequiredView(source, R.id.defined_regulation_detail_info, "field 'mDefinedRegulationDetailInfo'");
        target.mDefinedRegulationDetailInfo = finder.castView(view, R.id.defined_regulation_detail_info, "field 'mDefinedRegulationDetailInfo'");
        view = finder.findRequiredView(source, R.id.bike_regulation_car_type, "field 'mRegulatedCarType'");
        target.mRegulatedCarType = finder.castView(view, R.id.bike_regulation_car_type, "field 'mRegulatedCarType'");
        view = finder.findRequiredView(source, R.id.bike_regulation_date_range, "field 'mRegulatedDateRange'");
        target.mRegulatedDateRange = finder.castView(view, R.id.bike_regulation_date_range, "field 'mRegulatedDateRange'");
        view = finder.findRequiredView(source, R.id.bike_regulation_week, "field 'mRegulatedWeek'");
        target.mRegulatedWeek = finder.castView(view, R.id.bike_regulation_week, "field 'mRegulatedWeek'");
        view = finder.findRequiredView(source, R.id.bike_regulation_time_range, "field 'mRegulatedTimeRange'");
        target.mRegulatedTimeRange = finder.castView(view, R.id.bike_regulation_time_range, "field 'mRegulatedTimeRange'");
        view = finder.findRequiredView(source, R.id.bike_regulation_displacement, "field 'mRegulatedDisplacement'");
        target.mRegulatedDisplacement = finder.castView(view, R.id.bike_regulation_displacement, "field 'mRegulatedDisplacement'");
        // This view is looked up only to attach the listener; it is not stored in a field.
        view = finder.findRequiredView(source, R.id.defined_regulation_dialog, "method 'dismissDialog'");
        // The debouncing listener drops further clicks until the first one has been handled, so a
        // double tap calls dismissDialog once.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View clickedView
          ) {
            target.dismissDialog();
          }
        });
    }

    /**
     * Only the field references are cleared; the click listener attached in inject stays on its
     * view.
     */
    @Override public void reset(T target) {
        target.mDefinedRegulationIcon = null;
        target.mDefinedRegulationName = null;
        target.mDefinedRegulationSource = null;
        target.mDefinedRegulationDetailInfo = null;
        target.mRegulatedCarType = null;
        target.mRegulatedDateRange = null;
        target.mRegulatedWeek = null;
        target.mRegulatedTimeRange = null;
        target.mRegulatedDisplacement = null;
    }
}
