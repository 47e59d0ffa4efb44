/*
 * Connects the ten fields of DeliveryListAdapter.MatterViewHolder to the views of a delivery row
 * through ButterKnife's Injector contract. inject looks up every id as required in the source and
 * casts the view into the field of the matching type. It passes the field description so that a
 * missing view is reported by field name. reset sets the same ten fields back to null. The adapter
 * calls ButterKnife.inject on a new holder right after inflating a row, and that call is what sets
 * these fields.
 */
package biz.sysazo.fleet.view.planning;

import android.view.View;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;

public class DeliveryListAdapter$MatterViewHolder$$ViewInjector<T extends biz.sysazo.fleet.view.planning.DeliveryListAdapter.MatterViewHolder>
	implements ButterKnife.Injector<T>
{
	@Override
	public void inject(ButterKnife.Finder finder, T obj, Object source)
	{
		// The alias only renames the argument, so every assignment below goes to the holder that
		// was passed in.
		T target = obj;
		Object view;
		// Order, status, time and distance are all required, so every delivery row layout must
		// contain all four ids.
		view = finder.findRequiredView(source, R.id.delivery_order_text, "field 'mDeliveryOrderTextView'");
        target.mDeliveryOrderTextView = finder.castView((View)view, R.id.delivery_order_text, "field 'mDeliveryOrderTextView'");

		view = finder.findRequiredView(source, R.id.delivery_status_text, "field 'mDeliveryStatusTextView'");
        target.mDeliveryStatusTextView = finder.castView((View)view, R.id.delivery_status_text, "field 'mDeliveryStatusTextView'");

		view = finder.findRequiredView(source, R.id.delivery_total_time_text, "field 'mDeliveryTotalTimeTextView'");
        target.mDeliveryTotalTimeTextView = finder.castView((View)view, R.id.delivery_total_time_text, "field 'mDeliveryTotalTimeTextView'");

		view = finder.findRequiredView(source, R.id.delivery_total_distance_text, "field 'mDeliveryTotalDistanceTextView'");
        target.mDeliveryTotalDistanceTextView = finder.castView((View)view, R.id.delivery_total_distance_text, "field 'mDeliveryTotalDistanceTextView'");

		// The two containers are cast to the RelativeLayout type of their fields, so the layout
		// must use that class, or a subclass of it, for these ids.
		view = finder.findRequiredView(source, R.id.matter_edit_container, "field 'mMatterEditContainer'");
        target.mMatterEditContainer = finder.castView((View)view, R.id.matter_edit_container, "field 'mMatterEditContainer'");

		view = finder.findRequiredView(source, R.id.matter_edit_text, "field 'mMatterEditTextView'");
        target.mMatterEditTextView = finder.castView((View)view, R.id.matter_edit_text, "field 'mMatterEditTextView'");

		// The allocation office container is required even though the adapter may hide it. Hiding
		// changes only its visibility, so the view must still exist in the layout.
		view = finder.findRequiredView(source, R.id.allocation_office_container, "field 'mAllocationOfficeContainer'");
        target.mAllocationOfficeContainer = finder.castView((View)view, R.id.allocation_office_container, "field 'mAllocationOfficeContainer'");

		view = finder.findRequiredView(source, R.id.orv_office_text, "field 'mOrvOfficeTextView'");
        target.mOrvOfficeTextView = finder.castView((View)view, R.id.orv_office_text, "field 'mOrvOfficeTextView'");

		view = finder.findRequiredView(source, R.id.dnv_office_text, "field 'mDnvOfficeTextView'");
        target.mDnvOfficeTextView = finder.castView((View)view, R.id.dnv_office_text, "field 'mDnvOfficeTextView'");

		view = finder.findRequiredView(source, R.id.allocation_office_edit_text, "field 'mAllocationOfficeEditTextView'");
        target.mAllocationOfficeEditTextView = finder.castView((View)view, R.id.allocation_office_edit_text, "field 'mAllocationOfficeEditTextView'");

	}
	
	@Override
	public void reset(T obj)
	{
		T target = obj;
		// Clearing every field drops the holder's references to the row's views, and all ten match
		// the ones set in inject.
		target.mDeliveryOrderTextView = null;
		target.mDeliveryStatusTextView = null;
		target.mDeliveryTotalTimeTextView = null;
		target.mDeliveryTotalDistanceTextView = null;
		target.mMatterEditContainer = null;
		target.mMatterEditTextView = null;
		target.mAllocationOfficeContainer = null;
		target.mOrvOfficeTextView = null;
		target.mDnvOfficeTextView = null;
		target.mAllocationOfficeEditTextView = null;
	}

}
