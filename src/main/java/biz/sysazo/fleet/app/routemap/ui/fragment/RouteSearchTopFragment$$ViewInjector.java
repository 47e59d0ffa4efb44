/*
 * Binds the route search screen's views to the fragment's fields and wires its click handlers,
 * then clears those fields on reset. inject looks up each required view by resource ID in the
 * source, casts it to the field's type where the field is not a plain View, and stores it on the
 * target. The via row, plus button, close icon, search button, condition and date areas, and start
 * and goal rows get debouncing click listeners that call back into the target. reset nulls the ten
 * fields but leaves the listeners on the views. inject needs the inflated layout, because every
 * lookup is required.
 */
package biz.sysazo.fleet.app.routemap.ui.fragment;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import biz.sysazo.fleet.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RouteSearchTopFragment$$ViewInjector<T extends biz.sysazo.fleet.app.routemap.ui.fragment.RouteSearchTopFragment> implements ButterKnife.Injector<T> {
	/**
	 * Each findRequiredView fails if the ID is absent from source; the quoted description names
	 * the field or method, so the failure message points at what needed the view.
	 */
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.route_search_start_text, "field 'mRouteSearchStartText'");
		target.mRouteSearchStartText = finder.castView(view, R.id.route_search_start_text, "field 'mRouteSearchStartText'");
		view = finder.findRequiredView(source, R.id.route_search_start_side_switch, "field 'mRouteSearchStartSideSwitch'");
		target.mRouteSearchStartSideSwitch = finder.castView(view, R.id.route_search_start_side_switch, "field 'mRouteSearchStartSideSwitch'");
		// The via row is both stored as a plain View and given a click listener, so one lookup
		// serves the field and the handler.
		view = finder.findRequiredView(source, R.id.route_search_via, "field 'mRouteSearchViaView' and method 'handleClickSelectRouteSpotView'");
		target.mRouteSearchViaView = view;
		// DebouncingOnClickListener ignores a repeat click until the main thread re-enables
		// clicks, so a rapid double tap calls the handler once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				// The clicked view is passed through so handleClickSelectRouteSpotView can tell
				// the via row from the start and goal rows by its ID.
				target.handleClickSelectRouteSpotView(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.route_search_via_text, "field 'mRouteSearchViaText'");
		target.mRouteSearchViaText = finder.castView(view, R.id.route_search_via_text, "field 'mRouteSearchViaText'");
		view = finder.findRequiredView(source, R.id.route_search_via_side_switch, "field 'mRouteSearchViaSideSwitch'");
		target.mRouteSearchViaSideSwitch = finder.castView(view, R.id.route_search_via_side_switch, "field 'mRouteSearchViaSideSwitch'");
		view = finder.findRequiredView(source, R.id.route_search_plus, "field 'mRouteSearchPlus' and method 'handleClickAddViaRouteSpot'");
		target.mRouteSearchPlus = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.handleClickAddViaRouteSpot();
			}
		});
		view = finder.findRequiredView(source, R.id.route_search_goal_text, "field 'mRouteSearchGoalText'");
		target.mRouteSearchGoalText = finder.castView(view, R.id.route_search_goal_text, "field 'mRouteSearchGoalText'");
		view = finder.findRequiredView(source, R.id.route_search_goal_side_switch, "field 'mRouteSearchGoalSideSwitch'");
		target.mRouteSearchGoalSideSwitch = finder.castView(view, R.id.route_search_goal_side_switch, "field 'mRouteSearchGoalSideSwitch'");
		view = finder.findRequiredView(source, R.id.route_search_date_text, "field 'mRouteSearchDateText'");
		target.mRouteSearchDateText = finder.castView(view, R.id.route_search_date_text, "field 'mRouteSearchDateText'");
		view = finder.findRequiredView(source, R.id.route_search_conditions_text, "field 'mRouteSearchConditionsText'");
		target.mRouteSearchConditionsText = finder.castView(view, R.id.route_search_conditions_text, "field 'mRouteSearchConditionsText'");
		// The close icon, search button, condition area and date area are bound only for clicks;
		// the fragment keeps no field for them, so reset has nothing to clear for them.
		view = finder.findRequiredView(source, R.id.route_search_close_icon, "method 'handleClickRemoveViaRouteSpot'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.handleClickRemoveViaRouteSpot();
			}
		});
		view = finder.findRequiredView(source, R.id.route_search_search_btn, "method 'handleClickRouteSearch'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.handleClickRouteSearch();
			}
		});
		view = finder.findRequiredView(source, R.id.route_search_conditions_area, "method 'handleClickRouteSearchCondition'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.handleClickRouteSearchCondition();
			}
		});
		view = finder.findRequiredView(source, R.id.route_search_date_area, "method 'handleClickRouteSearchDateCondition'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.handleClickRouteSearchDateCondition();
			}
		});
		// The start and goal rows share the via row's handler, and that one method branches on the
		// view ID.
		view = finder.findRequiredView(source, R.id.route_search_start, "method 'handleClickSelectRouteSpotView'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.handleClickSelectRouteSpotView(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.route_search_goal, "method 'handleClickSelectRouteSpotView'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.handleClickSelectRouteSpotView(p0);
			}
		});
	}

	/**
	 * Nulls every injected field so the target holds no views once its hierarchy is gone;
	 * listeners set on the old views are left as they are.
	 */
	@Override public void reset(T target) {
		target.mRouteSearchStartText = null;
		target.mRouteSearchStartSideSwitch = null;
		target.mRouteSearchViaView = null;
		target.mRouteSearchViaText = null;
		target.mRouteSearchViaSideSwitch = null;
		target.mRouteSearchPlus = null;
		target.mRouteSearchGoalText = null;
		target.mRouteSearchGoalSideSwitch = null;
		target.mRouteSearchDateText = null;
		target.mRouteSearchConditionsText = null;
	}
}
