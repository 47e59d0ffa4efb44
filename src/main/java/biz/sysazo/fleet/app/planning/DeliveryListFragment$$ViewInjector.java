/*
 * Binds the delivery list fragment's layout views to its fields and wires its click handlers, then
 * clears those fields again. inject looks up each id in the given source through the finder, casts
 * the view when the field type is narrower than View, and attaches a DebouncingOnClickListener
 * that calls the matching target method. reset nulls the same nine fields so the fragment stops
 * holding views after its view is torn down. The fragment triggers inject through
 * ButterKnife.inject in onCreateView and reset through ButterKnife.reset in onDestroyView.
 */
package biz.sysazo.fleet.app.planning;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DeliveryListFragment$$ViewInjector<T extends DeliveryListFragment> implements ButterKnife.Injector<T> {
	/**
	 * Each findRequiredView fails rather than returning null when the id is absent from the
	 * source, and the quoted description only appears in that failure's message.
	 */
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.schedule_list_container, "field 'mListContainer'");
		target.mListContainer = view;
		view = finder.findRequiredView(source, R.id.schedule_date_container, "field 'mDateContainer'");
		target.mDateContainer = view;
		view = finder.findRequiredView(source, R.id.allocation_office_show_container, "field 'mAllocationOfficeShowContainer'");
		target.mAllocationOfficeShowContainer = view;
		// One lookup serves both the field and the click binding, which is why the description
		// names both.
		view = finder.findRequiredView(source, R.id.allocation_office_show_checkbox, "field 'mAllocationOfficeShowCheckBox' and method 'handleClickAllocationOfficeShowCheckbox'");
		target.mAllocationOfficeShowCheckBox = finder.castView(view, R.id.allocation_office_show_checkbox, "field 'mAllocationOfficeShowCheckBox'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				// castParam casts the clicked view to the handler's parameter type. The listener
				// sits on that same view, so p0 is always the checkbox.
				target.handleClickAllocationOfficeShowCheckbox(
					finder.<CheckBox>castParam(p0, "doClick", 0, "handleClickAllocationOfficeShowCheckbox", 0)
				);
			}
		});
		view = finder.findRequiredView(source, R.id.schedule_restricted_bg, "field 'mRestrictedView'");
		target.mRestrictedView = view;
		view = finder.findRequiredView(source, R.id.schedule_no_task_bg, "field 'mNoTaskView'");
		target.mNoTaskView = view;
		view = finder.findRequiredView(source, R.id.add_delivery_container, "field 'mAddDeliveryContainer'");
		target.mAddDeliveryContainer = finder.castView(view, R.id.add_delivery_container, "field 'mAddDeliveryContainer'");
		view = finder.findRequiredView(source, R.id.add_delivery_btn, "field 'mAddDeliveryButton' and method 'handleClickAddDeliveryButton'");
		target.mAddDeliveryButton = finder.castView(view, R.id.add_delivery_btn, "field 'mAddDeliveryButton'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.handleClickAddDeliveryButton(
					finder.<LinearLayout>castParam(p0, "doClick", 0, "handleClickAddDeliveryButton", 0)
				);
			}
		});
		view = finder.findRequiredView(source, R.id.create_allocation_from_designated_route_list_btn, "field 'mCreateAllocationFromRouteSetButton' and method 'createAllocationFromRalsaVanBtnClick'");
		target.mCreateAllocationFromRouteSetButton = finder.castView(view, R.id.create_allocation_from_designated_route_list_btn, "field 'mCreateAllocationFromRouteSetButton'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				// This handler takes no parameter, so the clicked view is dropped.
				target.createAllocationFromRalsaVanBtnClick();
			}
		});
		// The previous and next buttons get no field and share one handler, which tells them apart
		// by view id.
		view = finder.findRequiredView(source, R.id.schedule_prev_button, "method 'handleClickPageTransitionButton'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.handleClickPageTransitionButton(
					finder.<ImageButton>castParam(p0, "doClick", 0, "handleClickPageTransitionButton", 0)
				);
			}
		});
		view = finder.findRequiredView(source, R.id.schedule_next_button, "method 'handleClickPageTransitionButton'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.handleClickPageTransitionButton(
					finder.<ImageButton>castParam(p0, "doClick", 0, "handleClickPageTransitionButton", 0)
				);
			}
		});
	}

	/**
	 * Only the fields are cleared. The listeners stay attached to the views, and the two paging
	 * buttons are not touched because they have no field.
	 */
	@Override public void reset(T target) {
		target.mListContainer = null;
		target.mDateContainer = null;
		target.mAllocationOfficeShowContainer = null;
		target.mAllocationOfficeShowCheckBox = null;
		target.mRestrictedView = null;
		target.mNoTaskView = null;
		target.mAddDeliveryContainer = null;
		target.mAddDeliveryButton = null;
		target.mCreateAllocationFromRouteSetButton = null;
	}
}
