/*
 * Shows and edits a route search request: start, one optional via point, goal, date/time basis and
 * search conditions, all held in one RouteSearchValue that every update method reads. A click on a
 * spot row records the stop being chosen in selectedSpotType and pushes a spot picker fragment.
 * The result comes back through onSpotSelected, which writes the spot into the value and redraws
 * that row. The search button refreshes current-location coordinates, validates, copies the side
 * switches into the spots, and then shows a dialog or hands the value to the activity's
 * ValueChangeListener. The value and the pending stop type are kept across recreation in the saved
 * instance state.
 */
package biz.sysazo.fleet.app.routemap.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.routemap.ui.fragment.dialog.RouteSearchConditionDialogFragment;
import biz.sysazo.fleet.app.routemap.ui.fragment.dialog.RouteSearchDateTimeConditionDialogFragment;
import biz.sysazo.fleet.app.search.RoutePeltaRiaTopFragment;
import biz.sysazo.fleet.content.LocationStore;
import biz.sysazo.fleet.value.AbsSpotDetailValue;
import biz.sysazo.fleet.value.LocationInfoValue;
import biz.sysazo.fleet.value.RouteSearchSettingValue;
import biz.sysazo.fleet.value.RouteSearchValue;
import biz.sysazo.fleet.value.RouteSpotValue;
import biz.sysazo.fleet.value.WorkerStatusValue;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.search.NTCarSection;

import app.routesearch.dialog.RouteSearchErrorDialog;
import app.routesearch.dialog.RouteSearchNavigationDialog;

import app.map.layer2.RouteGuidanceLayer;

import app.mapcommon.MapConstants;
import app.mapcommon.MapFeatureHost;

import app.routemap2.StopType;

import app.routemap3.RouteMapFragment;
import app.routemap3.ValueChangeListener;

import app.util2.DateFormatUtils;

import java.util.ArrayList;

public class RouteSearchTopFragment extends Fragment {

	@InjectView(R.id.route_search_start_text)
	TextView mRouteSearchStartText;

	@InjectView(R.id.route_search_start_side_switch)
	Switch mRouteSearchStartSideSwitch;

	@InjectView(R.id.route_search_via)
	View mRouteSearchViaView;

	@InjectView(R.id.route_search_via_text)
	TextView mRouteSearchViaText;

	@InjectView(R.id.route_search_via_side_switch)
	Switch mRouteSearchViaSideSwitch;

	@InjectView(R.id.route_search_plus)
	View mRouteSearchPlus;

	@InjectView(R.id.route_search_goal_text)
	TextView mRouteSearchGoalText;

	@InjectView(R.id.route_search_goal_side_switch)
	Switch mRouteSearchGoalSideSwitch;

	@InjectView(R.id.route_search_date_text)
	TextView mRouteSearchDateText;

	@InjectView(R.id.route_search_conditions_text)
	TextView mRouteSearchConditionsText;

	/**
	 * The hosting activity, cast in onAttach; it receives the finished request when no route-less
	 * simulation is running.
	 */
	private ValueChangeListener listener;

	/**
	 * The request being edited; onAttach creates one when empty and onCreate may replace it from
	 * saved state. The update methods read it without a null check.
	 */
	private RouteSearchValue routeSearchValue = null;

	/**
	 * Which stop the open spot picker is filling; a row click sets it, onSpotSelected consumes and
	 * clears it, and it is saved by ordinal across recreation.
	 */
	private StopType selectedSpotType = null;

	/**
	 * Finds the map fragment by its tag and returns its presenter's rule module, or null when the
	 * map fragment or the presenter is missing.
	 */
	private RouteGuidanceLayer getCurrentRoute() {
		RouteMapFragment map = (RouteMapFragment) getFragmentManager()
				.findFragmentByTag(getString(R.string.map_fragment_tag));
		MapFeatureHost host = map == null ? null : map.getPresenter();
		return host != null ? host.getRuleModule() : null;
	}

	/**
	 * 現在の経路検索条件表示をリセットする.
	 */
	private void updateConditionsText() {
		// Builds a slash-separated summary: the traffic/smart IC part, then the expert route mode
		// if NORMAL or MUCH, then the priority label, which is always added. For example, traffic
		// off, smart IC on and NORMAL give smart IC text, "/", normal text, "/", priority label.
		String conditionsText = "";

		// With both on, the short traffic label is used; traffic alone uses the full label.
		if (routeSearchValue.isTrafficEnabled() && routeSearchValue.isSmartIcEnabled()) {
			conditionsText += getString(R.string.setting_route_traffic_short_text);
			conditionsText += "/";
			conditionsText += getString(R.string.setting_route_smartic_text);
		} else if (routeSearchValue.isTrafficEnabled()) {
			conditionsText += getString(R.string.setting_route_traffic_text);
		} else if (routeSearchValue.isSmartIcEnabled()) {
			conditionsText += getString(R.string.setting_route_smartic_text);
		}

		if (routeSearchValue.getExpertRoute() == NTCarSection.AlwaysMode.NORMAL) {
			if (conditionsText.length() > 0) {
				conditionsText += "/";
			}
			conditionsText += getString(R.string.expert_route_normal_display);
		} else if (routeSearchValue.getExpertRoute() == NTCarSection.AlwaysMode.MUCH) {
			if (conditionsText.length() > 0) {
				conditionsText += "/";
			}
			conditionsText += getString(R.string.expert_route_much_display);
		}

		// With nothing before it, the priority label stands alone with no leading slash.
		if (conditionsText.length() > 0) {
			conditionsText += "/";
		}
		conditionsText += getString(RouteSearchSettingValue.RoutePriority.getLabelResIdByPreference(routeSearchValue.getPriorityCondition()));

		mRouteSearchConditionsText.setText(conditionsText);
	}

	/**
     * 年月日時表示をリセットする.
     */
    private void updateDateText() {
        // A missing date gives a blank, but the space and the basis label are still added, so the
        // text starts with a space.
        String dateText = DateFormatUtils
                .formatDateOrBlank(routeSearchValue.getDateTime(), "yyyy/MM/dd HH:mm");

        dateText += " ";

        // DEPARTURE gets one label; any other basis gets the other.
        if (routeSearchValue.getTimeBasis() == RouteSearchValue.TimeBasis.DEPARTURE) {
            dateText += getString(R.string.schedule_list_item_orv_office);
        } else {
            dateText += getString(R.string.schedule_list_item_dnv_office);
        }
        mRouteSearchDateText.setText(dateText);
    }

    /**
     * 目的地の表示をリセットする.
     */
	private void updateGoalSpot() {
		AbsSpotDetailValue goalSpot = routeSearchValue.getGoalSpot();
		// With no goal the row keeps whatever it showed before, and the switch stays as it was.
		if (goalSpot == null) {
			return;
		}
		mRouteSearchGoalText.setText(goalSpot.getName());
		mRouteSearchGoalSideSwitch.setChecked(goalSpot.isSelected());
        mRouteSearchGoalSideSwitch.setEnabled(true);
	}

	/**
	 * 出発地の表示をリセットする.
	 */
	private void updateStartSpot() {
		AbsSpotDetailValue startSpot = routeSearchValue.getStartSpot();
		if (startSpot == null) {
			return;
		}
		mRouteSearchStartText.setText(startSpot.getName());
		mRouteSearchStartSideSwitch.setChecked(startSpot.isSelected());
        mRouteSearchStartSideSwitch.setEnabled(true);
	}

	/**
	 * 経由地の表示をリセットする.
	 */
	private void updateViaSpots() {
		ArrayList<AbsSpotDetailValue> viaRouteSpots = routeSearchValue.getViaSpots();
		// Only the first via spot is shown; a non-empty list shows the via row and hides the plus
		// button, otherwise the plus button takes its place.
		if (viaRouteSpots != null && !viaRouteSpots.isEmpty()) {
			AbsSpotDetailValue viaSpot = viaRouteSpots.get(0);
			mRouteSearchViaText.setText(viaSpot.getName());
			mRouteSearchViaSideSwitch.setChecked(viaSpot.isSelected());
            mRouteSearchViaSideSwitch.setEnabled(true);

			mRouteSearchPlus.setVisibility(View.GONE);
			mRouteSearchViaView.setVisibility(View.VISIBLE);
		} else {
			mRouteSearchPlus.setVisibility(View.VISIBLE);
			mRouteSearchViaView.setVisibility(View.GONE);
		}
	}

	/**
	 * 全ての表示箇所を更新する.
	 */
	private void updateAllDisplays() {
		updateStartSpot();
		updateGoalSpot();
		updateViaSpots();

		updateDateText();
		updateConditionsText();
	}

	/**
	 * Re-applies only the switch states from each spot's selected flag and leaves the texts alone.
	 */
	private void restoreSpotSwitches(RouteSearchValue searchValue) {
		AbsSpotDetailValue startSpot = searchValue.getStartSpot();
		if (startSpot != null) {
			mRouteSearchStartSideSwitch.setChecked(startSpot.isSelected());
		}

		AbsSpotDetailValue goalSpot = searchValue.getGoalSpot();
		if (goalSpot != null) {
			mRouteSearchGoalSideSwitch.setChecked(goalSpot.isSelected());
		}

		ArrayList<AbsSpotDetailValue> viaRouteSpots = searchValue.getViaSpots();
		if (viaRouteSpots != null && !viaRouteSpots.isEmpty()) {
			AbsSpotDetailValue viaSpot = viaRouteSpots.get(0);
			mRouteSearchViaSideSwitch.setChecked(viaSpot.isSelected());
		}
	}

	/**
	 * RouteSearchValueを設定する.<br/>
     * 日時と検索条件の表示のみ更新する
	 * @param value RouteSearchValue
	 */
	public void setRouteSearchValue(RouteSearchValue value) {
		// A null value is ignored and the previous value kept.
		if (value == null) {
			return;
		}
		routeSearchValue = value;

		// Without a view the value is only stored; onViewCreated draws it later.
		if (getView() == null) {
			return;
		}

        // Only date and conditions are redrawn; the spot rows keep what they showed.
        updateDateText();
        updateConditionsText();
	}

	/**
	 * RouteSearchValueを適用する.<br/>
	 * 画面を再描画します.
	 * @param value RouteSearchValue
	 */
	public void applyRouteSearchValue(RouteSearchValue value) {
		if (value == null) {
			return;
		}
		routeSearchValue = value;

        // 現在地を出発地に設定
        WorkerStatusValue worker = AppDataStore.getInstance().getCurrentWorker();
        // Fills an empty start with a spot named by the current-location string when a worker
        // exists and is not outside; updateSpotLocations gives it coordinates before a search.
        if (routeSearchValue.getStartSpot() == null
                && worker != null
                && !worker.isOutside()) {
            RouteSpotValue currentSpot = new RouteSpotValue(
                    getString(R.string.current_location));
            routeSearchValue.setStartSpot(currentSpot);
        }

		if (getView() == null) {
			return;
		}

		updateAllDisplays();
	}

	public void onSpotSelected(AbsSpotDetailValue spot) {
		// 選択されたスポットを設定
		if (selectedSpotType == StopType.START) {
			routeSearchValue.setStartSpot(spot);
			if (getView() != null) {
				updateStartSpot();
			}
		} else if (selectedSpotType == StopType.VIA) {
			// Choosing a via spot replaces the whole list with a single entry.
			ArrayList<AbsSpotDetailValue> viaRouteSpots = new ArrayList<AbsSpotDetailValue>();
			viaRouteSpots.add(spot);
			routeSearchValue.setViaSpots(viaRouteSpots);
			if (getView() != null) {
				updateViaSpots();
			}
		} else if (selectedSpotType == StopType.GOAL) {
			routeSearchValue.setGoalSpot(spot);
			if (getView() != null) {
				updateGoalSpot();
			}
		}
		// Cleared so a later result without a new row click is not applied.
		selectedSpotType = null;
	}

	/**
	 * 現在地スポットの座標を現在地で更新する.
	 */
	public void updateSpotLocations() {
		LocationInfoValue locationInfo = LocationStore.getInstance().getLatest();
		// With no latest location, the tokyoLocation constant is used with direction -1.
		NTGeoLocation location = (locationInfo == null) ? MapConstants.tokyoLocation
		        : locationInfo.getLocation();
		int direction = (locationInfo == null) ? -1 : locationInfo.getDirection();

		// Only spots of type RouteSpotValue are moved; other spot types keep their own
		// coordinates.
		if (routeSearchValue.getStartSpot() instanceof RouteSpotValue) {
		    int angle = direction;
		    // The start spot takes the last direction instead of the current one when that setting
		    // is on and a location exists; goal and via spots always use the current direction.
		    if (locationInfo != null && AppDataStore.getInstance().isRouteSearchLastDirection()) {
		        angle = locationInfo.getLastDirection();
		    }
			((RouteSpotValue) routeSearchValue.getStartSpot()).setLocation(location, angle);
		}
		if (routeSearchValue.getGoalSpot() instanceof RouteSpotValue) {
			((RouteSpotValue) routeSearchValue.getGoalSpot()).setLocation(location, direction);
		}
		if (routeSearchValue.getViaSpots() != null) {
			for (AbsSpotDetailValue viaSpot : routeSearchValue.getViaSpots()) {
				if (viaSpot instanceof RouteSpotValue) {
					((RouteSpotValue) viaSpot).setLocation(location, direction);
				}
			}
		}
	}

	@OnClick(R.id.route_search_plus)
	void handleClickAddViaRouteSpot() {
		// Drops any via list and shows an empty via row; the spot is then picked by tapping that
		// row.
		routeSearchValue.setViaSpots(null);
		mRouteSearchViaText.setText("");

		mRouteSearchPlus.setVisibility(View.GONE);
		mRouteSearchViaView.setVisibility(View.VISIBLE);
	}

	@OnClick(R.id.route_search_close_icon)
	void handleClickRemoveViaRouteSpot() {
		// Hides the via row and drops the via list, so a search runs without a via point.
		mRouteSearchPlus.setVisibility(View.VISIBLE);
		mRouteSearchViaView.setVisibility(View.GONE);
		routeSearchValue.setViaSpots(null);
	}

	@OnClick(R.id.route_search_conditions_area)
	void handleClickRouteSearchCondition() {
        RouteSearchConditionDialogFragment.showDialog(
        		getFragmentManager(), routeSearchValue, true);
	}

	@OnClick(R.id.route_search_date_area)
	void handleClickRouteSearchDateCondition() {
        RouteSearchDateTimeConditionDialogFragment.showDialog(
        		getFragmentManager(), routeSearchValue, true);
	}

	@OnClick(R.id.route_search_search_btn)
	void handleClickRouteSearch() {
		// 座標更新
		updateSpotLocations();

		// Coordinates are refreshed first so checkSearchable sees current positions; any result
		// other than NONE shows the error dialog and stops.
		RouteSearchValue.RouteResultCode resultCode = routeSearchValue.checkSearchable();
		if (resultCode != RouteSearchValue.RouteResultCode.NONE) {
			RouteSearchErrorDialog.show(getFragmentManager(), resultCode, true);
		} else {
			// Switch states reach the spots only after validation passes; the single via switch is
			// applied to every via spot.
			routeSearchValue.getStartSpot().setSelected(mRouteSearchStartSideSwitch.isChecked());
			routeSearchValue.getGoalSpot().setSelected(mRouteSearchGoalSideSwitch.isChecked());
			if (routeSearchValue.getViaSpots() != null) {
				for (AbsSpotDetailValue viaSpot : routeSearchValue.getViaSpots()) {
					viaSpot.setSelected(mRouteSearchViaSideSwitch.isChecked());
				}
			}

			// A simulation with no loaded route sends the value to the navigation dialog instead
			// of the listener; a missing map counts as no simulation.
			boolean isSimulatingWithoutRoute = false;
			RouteGuidanceLayer currentRoute = getCurrentRoute();
			if (currentRoute != null) {
				if (currentRoute.isSimulating() &&
						!currentRoute.isRouteLoaded()) {
					isSimulatingWithoutRoute = true;
				}
			}

			if (isSimulatingWithoutRoute) {
				RouteSearchNavigationDialog.show(
						getFragmentManager(), routeSearchValue, true);
			} else {
				listener.onValueChanged(routeSearchValue);
			}
		}
	}

	@OnClick({R.id.route_search_start, R.id.route_search_via, R.id.route_search_goal})
	void handleClickSelectRouteSpotView(View v) {
		String hint = null;
		// Any other ID returns early, leaving selectedSpotType unchanged and opening nothing.
		switch (v.getId()) {
			case R.id.route_search_start:
				hint = getString(R.string.route_search_start_hint);
				selectedSpotType = StopType.START;
				break;
			case R.id.route_search_via:
				hint = getString(R.string.route_search_via_hint);
				selectedSpotType = StopType.VIA;
				break;
			case R.id.route_search_goal:
				hint = getString(R.string.route_search_goal_hint);
				selectedSpotType = StopType.GOAL;
				break;
			default:
				return;
		}

		// 地点選択に遷移
		FragmentManager fm = getFragmentManager();
		Fragment peltaRiaTop = new RoutePeltaRiaTopFragment();
		// The picker replaces this fragment and is added to the back stack under the hint title,
		// so Back returns here; executePendingTransactions runs the swap at once.
		fm.beginTransaction()
				.replace(R.id.twende_fragment_container, peltaRiaTop)
				.setBreadCrumbTitle(getString(R.string.actionbar_route_spot, hint))
				.addToBackStack(RoutePeltaRiaTopFragment.class.getSimpleName())
				.commit();
		fm.executePendingTransactions();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// The activity must implement ValueChangeListener, or a ClassCastException naming the
			// activity is thrown.
			listener = (ValueChangeListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
			        + " must implement OnRouteSearchInteractionListener");
		}

		// A fresh value is made only when none exists; with no view yet, only the current-location
		// start is filled in.
		if (routeSearchValue == null) {
			RouteSearchValue routeSearchValue = new RouteSearchValue();
			applyRouteSearchValue(routeSearchValue);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after onAttach, so a saved value replaces the fresh one; -1 means no selection was
		// pending.
		if (savedInstanceState != null) {
			routeSearchValue = savedInstanceState
			        .getParcelable("RouteSearchValue");
			int index = savedInstanceState.getInt("selectedRouteSpotType", -1);
			if (index != -1) {
			    selectedSpotType = StopType.values()[index];
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
	        ViewGroup container,
	        Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_route_search_top,
		        container,
		        false);
		// From here until onDestroyView the annotated fields point at live views.
		ButterKnife.inject(this, view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the view fields while the fragment sits on the back stack during spot picking.
		ButterKnife.reset(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ButterKnife.reset(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("RouteSearchValue", routeSearchValue);
		// The stop type is stored only when set, matching the -1 default read in onCreate.
		if (selectedSpotType != null) {
		    outState.putInt("selectedRouteSpotType", selectedSpotType.ordinal());
		}
	}

	@Override
	public void onStart() {
	    super.onStart();
		if (routeSearchValue != null) {
			// Runs after the view state is restored, so the switches follow the value rather than
			// the restored widget state.
			restoreSpotSwitches(routeSearchValue);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Fields are bound by now, so a value set while the view was absent is drawn here.
		updateAllDisplays();
	}
}
