/*
 * Binds twelve views of the sort-map screen to fields of a MatterSortMapActivity and routes taps
 * on five of them to that activity's handler methods. inject looks up each view by resource id
 * through the finder, casts it to the field's widget type and stores it on the target. For
 * clickable views it then attaches a DebouncingOnClickListener that calls the matching target
 * method. reset clears the same twelve fields, so inject must run after the layout is set and
 * before any of these fields are read.
 */
package biz.sysazo.fleet.app.mattersortmap.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MatterSortMapActivity$$ViewInjector<T extends MatterSortMapActivity> implements ButterKnife.Injector<T>{
	/**
	 * Each pair of calls first finds the view as required, so a missing id stops with an error
	 * naming the field, then casts it so a widget of the wrong type is reported against the same
	 * id.
	 */
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The quoted description only feeds error messages and must match the field it is assigned
		// to.
		view = (View) finder.findRequiredView(source, R.id.total_cost_calculating, "field 'mTotalCostCalculatingView'");
		target.mTotalCostCalculatingView = (TextView) finder.castView(view, R.id.total_cost_calculating, "field 'mTotalCostCalculatingView'");
		view = (View) finder.findRequiredView(source, R.id.total_cost_result, "field 'mTotalCostResultView'");
		target.mTotalCostResultView = (LinearLayout) finder.castView(view, R.id.total_cost_result, "field 'mTotalCostResultView'");
		view = (View) finder.findRequiredView(source, R.id.matter_sort_after_text, "field 'mSortCostAfter'");
		target.mSortCostAfter = (TextView) finder.castView(view, R.id.matter_sort_after_text, "field 'mSortCostAfter'");
		view = (View) finder.findRequiredView(source, R.id.total_time_after, "field 'mTotalTimeAfterView'");
		target.mTotalTimeAfterView = (TextView) finder.castView(view, R.id.total_time_after, "field 'mTotalTimeAfterView'");
		view = (View) finder.findRequiredView(source, R.id.total_distance_after, "field 'mTotalDistanceAfterView'");
		target.mTotalDistanceAfterView = (TextView) finder.castView(view, R.id.total_distance_after, "field 'mTotalDistanceAfterView'");
		// The description mentions both the field and the click method because this one view is
		// used for both.
		view = (View) finder.findRequiredView(source, R.id.expand_result_btn, "field 'mExpandResultBtn' and method 'expandResultBtnClick'");
		target.mExpandResultBtn = (ImageButton) finder.castView(view, R.id.expand_result_btn, "field 'mExpandResultBtn'");
		// The debouncing listener lets a burst of rapid taps reach the handler once instead of
		// repeating it; the listener captures target, so it calls back into the same activity
		// instance.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.expandResultBtnClick();
			}
		});
		// Same pattern as above: store the button, then forward its clicks to calcCostBtnClick.
		view = (View) finder.findRequiredView(source, R.id.calc_cost_btn, "field 'mCalcCostBtn' and method 'calcCostBtnClick'");
		target.mCalcCostBtn = (Button) finder.castView(view, R.id.calc_cost_btn, "field 'mCalcCostBtn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.calcCostBtnClick();
			}
		});
		// Both comparison panels are containers rather than buttons, yet they also receive click
		// handlers.
		view = (View) finder.findRequiredView(source, R.id.compare_cost_before_view, "field 'mCompareCostBeforeView' and method 'compareCostBeforeViewClick'");
		target.mCompareCostBeforeView = (LinearLayout) finder.castView(view, R.id.compare_cost_before_view, "field 'mCompareCostBeforeView'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.compareCostBeforeViewClick();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.compare_cost_after_view, "field 'mCompareCostAfterView' and method 'compareCostAfterViewClick'");
		target.mCompareCostAfterView = (LinearLayout) finder.castView(view, R.id.compare_cost_after_view, "field 'mCompareCostAfterView'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.compareCostAfterViewClick();
			}
		});
		// The before-sort total views carry no click handler.
		view = (View) finder.findRequiredView(source, R.id.total_time_before, "field 'mTotalTimeBeforeView'");
		target.mTotalTimeBeforeView = (TextView) finder.castView(view, R.id.total_time_before, "field 'mTotalTimeBeforeView'");
		view = (View) finder.findRequiredView(source, R.id.total_distance_before, "field 'mTotalDistanceBeforeView'");
		target.mTotalDistanceBeforeView = (TextView) finder.castView(view, R.id.total_distance_before, "field 'mTotalDistanceBeforeView'");
		view = (View) finder.findRequiredView(source, R.id.collapse_result_btn, "field 'mCollapseResultBtn' and method 'collapseResultBtnClick'");
		target.mCollapseResultBtn = (ImageButton) finder.castView(view, R.id.collapse_result_btn, "field 'mCollapseResultBtn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.collapseResultBtnClick();
			}
		});
	}

	/**
	 * Clears every field bound by inject so the target no longer points at views that belong to a
	 * discarded layout; listeners attached to the views are left in place.
	 */
	@Override public void reset(T target) {
		target.mTotalCostCalculatingView = null;
		target.mTotalCostResultView = null;
		target.mSortCostAfter = null;
		target.mTotalTimeAfterView = null;
		target.mTotalDistanceAfterView = null;
		target.mExpandResultBtn = null;
		target.mCalcCostBtn = null;
		target.mCompareCostBeforeView = null;
		target.mCompareCostAfterView = null;
		target.mTotalTimeBeforeView = null;
		target.mTotalDistanceBeforeView = null;
		target.mCollapseResultBtn = null;
	}
}
