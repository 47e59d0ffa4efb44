/*
 * Shows the route search settings as read-only summaries plus one editable switch. onCreateView
 * inflates the layout and injects the listener, then fills each view from AppDataStore: the
 * last-direction switch, on/off labels for traffic and smart IC, the priority label, the default
 * car type name and the expert route mode. Only the switch writes back, through
 * handleLastDirectionSwitchChanged. The other values are read once per view creation, so changes
 * made elsewhere appear only after the view is rebuilt.
 */
package biz.sysazo.fleet.app.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.AppDataStore;
import biz.sysazo.fleet.app.LimitedWhileDrivingFragment;
import biz.sysazo.fleet.value.CarTypeValue;
import biz.sysazo.fleet.value.RouteSearchSettingValue;

import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.sysazo.components.routesearch.search.NTCarSection;

/**
 * 経路探索設定画面フラグメント.
 */
public class RouteSearchSettingFragment extends LimitedWhileDrivingFragment {

    public RouteSearchSettingFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_route_search_setting, container, false);
        ButterKnife.inject(this, rootView);
        // Looked up after inject, so the setChecked below already goes through the bound listener.
        // When the stored value differs from the layout's initial state, that same value is
        // written back to AppDataStore. The null checks let the screen build even if the layout
        // lacks one of these views.
        Switch mRouteSettingLastDirectionSwitch = ButterKnife.findById(rootView,R.id.route_search_setting_last_direction_switch);
        if(mRouteSettingLastDirectionSwitch != null){
            mRouteSettingLastDirectionSwitch.setChecked(AppDataStore.getInstance().isRouteSearchLastDirection());
        }

        RouteSearchSettingValue routeSearchSetting = AppDataStore.getInstance().getRouteSearchSetting();

        TextView mRouteSettingTrafficJamText = ButterKnife.findById(rootView, R.id.route_search_setting_enable_traffic_jam_switch);
        if (mRouteSettingTrafficJamText != null) {
            // Although this id ends in switch, the view is handled as a TextView that shows the on
            // or off string.
            mRouteSettingTrafficJamText.setText(routeSearchSetting.isTraffic() ? R.string.on : R.string.off);
        }
        TextView mRouteSettingSmartIcText = ButterKnife.findById(rootView, R.id.route_search_setting_enable_smart_ic_switch);
        if (mRouteSettingSmartIcText != null) {
            mRouteSettingSmartIcText.setText(routeSearchSetting.isSmartIc() ? R.string.on : R.string.off);
        }
        TextView mRouteSettingHighwayText = ButterKnife.findById(rootView, R.id.route_search_setting_enable_highway_switch);
        if (mRouteSettingHighwayText != null) {
            // getLabelResIdByKey converts the stored priority key to a string resource id, which
            // getString then resolves.
            mRouteSettingHighwayText.setText(getString(RouteSearchSettingValue.RoutePriority.getLabelResIdByKey(routeSearchSetting.getSearchPriority())));
        }
        CarTypeValue carType = AppDataStore.getInstance().getDefaultCarType();
        TextView mDefaultCarTypeText = ButterKnife.findById(rootView, R.id.route_search_setting_car_type_name_text);
        if (mDefaultCarTypeText != null) {
            mDefaultCarTypeText.setText(carType.getCarTypeName());
        }
        TextView mExpertrouteText = ButterKnife.findById(rootView, R.id.route_search_setting_expert_route_name_text);
        if (mExpertrouteText != null) {
            // Any expert route value other than NORMAL or MUCH shows the unuse label.
            if(routeSearchSetting.getExpertRoute() == NTCarSection.AlwaysMode.NORMAL.getValue()){
                mExpertrouteText.setText(R.string.expert_route_normal);
            }else if(routeSearchSetting.getExpertRoute() == NTCarSection.AlwaysMode.MUCH.getValue()) {
                mExpertrouteText.setText(R.string.expert_route_much);
            }else{
                mExpertrouteText.setText(R.string.expert_route_unuse);
            }
        }
        return rootView;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the inject call in onCreateView and runs before the view hierarchy is
        // destroyed.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @OnCheckedChanged(R.id.route_search_setting_last_direction_switch)
    void handleLastDirectionSwitchChanged(boolean isChecked) {
        AppDataStore.getInstance().setRouteSearchLastDirection(isChecked);
    }

    /**
     * Always true, so this screen reports itself as restricted while driving.
     */
    @Override
    public boolean isDrivingRestricted() {
        return true;
    }
}
