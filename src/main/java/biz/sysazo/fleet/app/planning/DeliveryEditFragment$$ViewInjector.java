/*
 * Binds the delivery edit fragment's layout views to its fields and connects five of them to its
 * click handlers. ButterKnife.inject runs this after the layout is inflated. inject looks up each
 * id through the Finder, casts the view to the field's declared type and stores it on the target.
 * reset later nulls the same fields so the fragment holds no views once its layout is torn down.
 * Every id listed here must exist in the inflated layout.
 */
package biz.sysazo.fleet.app.planning;

import android.view.View;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DeliveryEditFragment$$ViewInjector<T extends DeliveryEditFragment> implements ButterKnife.Injector<T> {
	/**
	 * One local view is reused for each lookup. The quoted description only labels the field or
	 * method in the Finder's error message when a required view is absent.
	 */
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, android.R.id.list, "field 'mListView'");
		target.mListView = finder.castView(view, android.R.id.list, "field 'mListView'");
		view = finder.findRequiredView(source, R.id.cost_calculating, "field 'mTotalCostCalculatingView'");
		target.mTotalCostCalculatingView = finder.castView(view, R.id.cost_calculating, "field 'mTotalCostCalculatingView'");
		view = finder.findRequiredView(source, R.id.time_cost_text, "field 'mTotalTimeText'");
		target.mTotalTimeText = finder.castView(view, R.id.time_cost_text, "field 'mTotalTimeText'");
		view = finder.findRequiredView(source, R.id.distance_cost_text, "field 'mTotalDistanceText'");
		target.mTotalDistanceText = finder.castView(view, R.id.distance_cost_text, "field 'mTotalDistanceText'");
		// This field is declared as a plain View, so the found view is stored directly without
		// castView. The id also gets a click handler, which is why the description names both a
		// field and a method.
		view = finder.findRequiredView(source, R.id.calculate_cost_btn, "field 'mCalcCostBtn' and method 'calcCostBtnClick'");
		target.mCalcCostBtn = view;
		// DebouncingOnClickListener collapses rapid repeat taps into one call. target is a final
		// parameter so the anonymous listener can capture it.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.calcCostBtnClick();
			}
		});
		view = finder.findRequiredView(source, R.id.calculate_cost_btn_image, "field 'mCalcCostBtnImage'");
		target.mCalcCostBtnImage = finder.castView(view, R.id.calculate_cost_btn_image, "field 'mCalcCostBtnImage'");
		view = finder.findRequiredView(source, R.id.calculate_cost_btn_text, "field 'mCalcCostBtnText'");
		target.mCalcCostBtnText = finder.castView(view, R.id.calculate_cost_btn_text, "field 'mCalcCostBtnText'");
		view = finder.findRequiredView(source, R.id.time_cost_diff_text, "field 'mTimeDiffText'");
		target.mTimeDiffText = finder.castView(view, R.id.time_cost_diff_text, "field 'mTimeDiffText'");
		view = finder.findRequiredView(source, R.id.distance_cost_diff_text, "field 'mDistanceDiffText'");
		target.mDistanceDiffText = finder.castView(view, R.id.distance_cost_diff_text, "field 'mDistanceDiffText'");
		// For each of the four buttons below, the field is cast and stored first, and the listener
		// then goes on the same found view. The handler reaches the fragment only through target.
		view = finder.findRequiredView(source, R.id.matter_edit_comp_btn, "field 'mMatterEditCompBtn' and method 'matterEditCompBtnClick'");
		target.mMatterEditCompBtn = finder.castView(view, R.id.matter_edit_comp_btn, "field 'mMatterEditCompBtn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.matterEditCompBtnClick();
			}
		});
		view = finder.findRequiredView(source, R.id.delivery_edit_comp_text, "field 'mEditCompText'");
		target.mEditCompText = finder.castView(view, R.id.delivery_edit_comp_text, "field 'mEditCompText'");
		view = finder.findRequiredView(source, R.id.planning_add_matter, "field 'mAddMatterButton' and method 'addMatterButtonClick'");
		target.mAddMatterButton = finder.castView(view, R.id.planning_add_matter, "field 'mAddMatterButton'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.addMatterButtonClick();
			}
		});
		view = finder.findRequiredView(source, R.id.planning_delete_matter, "field 'mDeleteMatterButton' and method 'deleteMatterButtonClick'");
		target.mDeleteMatterButton = finder.castView(view, R.id.planning_delete_matter, "field 'mDeleteMatterButton'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.deleteMatterButtonClick();
			}
		});
		view = finder.findRequiredView(source, R.id.matter_optimizing_sort_btn, "field 'mOptimizingSortButton' and method 'optimizingSortButtonClick'");
		target.mOptimizingSortButton = finder.castView(view, R.id.matter_optimizing_sort_btn, "field 'mOptimizingSortButton'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.optimizingSortButtonClick();
			}
		});
		view = finder.findRequiredView(source, R.id.planning_map_sort, "field 'mMapSortModeBtn' and method 'mapSortModeBtnClick'");
		target.mMapSortModeBtn = finder.castView(view, R.id.planning_map_sort, "field 'mMapSortModeBtn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.mapSortModeBtnClick();
			}
		});
		// The last two fields are display-only labels that onCreateView fills once.
		view = finder.findRequiredView(source, R.id.target_delivery, "field 'mDeliveryOrderName'");
		target.mDeliveryOrderName = finder.castView(view, R.id.target_delivery, "field 'mDeliveryOrderName'");
		view = finder.findRequiredView(source, R.id.dnv_office, "field 'mDnvOfficeText'");
		target.mDnvOfficeText = finder.castView(view, R.id.dnv_office, "field 'mDnvOfficeText'");
	}

	/**
	 * Nulls exactly the fields that inject set, so later callbacks such as onCalcResult can tell
	 * the views are gone. The click listeners stay attached to the detached views.
	 */
	@Override public void reset(
		T target
	) {
		target.mListView = null;
		target.mTotalCostCalculatingView = null;
		target.mTotalTimeText = null;
		target.mTotalDistanceText = null;
		target.mCalcCostBtn = null;
		target.mCalcCostBtnImage = null;
		target.mCalcCostBtnText = null;
		target.mTimeDiffText = null;
		target.mDistanceDiffText = null;
		target.mMatterEditCompBtn = null;
		target.mEditCompText = null;
		target.mAddMatterButton = null;
		target.mDeleteMatterButton = null;
		target.mOptimizingSortButton = null;
		target.mMapSortModeBtn = null;
		target.mDeliveryOrderName = null;
		target.mDnvOfficeText = null;
	}
}
