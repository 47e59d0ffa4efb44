/*
 * Sets up the map's traffic-information layer and opens a dialog when a regulation or congestion
 * item is tapped. onCreate builds an NTTrafficInfoCondition from the TrafficRegulationType icon
 * map, a refresh interval, a data-type filter and a zoom range, then hands it and the tap listener
 * to the guidance module. onRefresh reapplies the zoom range and registers both again. A
 * refreshing flag guarded by the object's lock is set by startUpdates and cleared by stopUpdates,
 * and getLastUpdated returns the manager's update time only while the flag is set. start, stop and
 * isStarted are thin wrappers around these methods.
 */
package app.map.layer2;

import android.text.TextUtils;

import biz.sysazo.fleet.R;
import biz.sysazo.fleet.app.map.ui.fragment.dialog.MapTrafficInfoDialogFragment;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficCongestionData;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficInfoCondition;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficRegulationData;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.geo.ZoomRange;
import app.map.control.MapController;
import app.mapcommon.MapConstants;
import app.mapcommon.MapFeatureHost;
import app.traffic.model.MapTypes;

public class TrafficInfoLayer extends BaseMapController {

    private boolean active;
    private NavMapParts layerManager;
    private boolean refreshing;
    private NTTrafficInfoCondition trafficCondition;

    /**
     * Both taps open a dialog through the map fragment's fragment manager, passing the tapped data
     * and true.
     */
    MapController.TrafficRegulationListener dialogListener = new MapController.TrafficRegulationListener() {
        @Override
        public void onTrafficRegulationClick(NTTrafficRegulationData data) {
            MapTrafficInfoDialogFragment.showTrafficRegulationDialog(host.getMapFragment().getFragmentManager(), data, true);
        }

        @Override
        public void onTrafficCongestionClick(NTTrafficCongestionData data, NTGeoLocation position) {
            MapTrafficInfoDialogFragment.showTrafficCongestionDialog(host.getMapFragment().getFragmentManager(), data, true);
        }
    };

    /**
     * Each constant links one road restriction type to a map icon and a dialog icon resource.
     */
    public enum TrafficRegulationType {
        ROAD_CLOSED(MapTypes.RoadRestrictionType.ROAD_CLOSED, R.drawable.map_traffic_regulation_closed, R.drawable.map_dialog_traffic_regulation_closed),
        NO_ENTRY(MapTypes.RoadRestrictionType.NO_ENTRY, R.drawable.map_traffic_regulation_no_entry, R.drawable.map_dialog_traffic_regulation_no_entry),
        ENTRY_RAMP_CLOSED(MapTypes.RoadRestrictionType.ENTRY_RAMP_CLOSED, R.drawable.map_traffic_regulation_entry_closed, R.drawable.map_dialog_traffic_regulation_entry_closed),
        ENTRY_RAMP_RESTRICTED(MapTypes.RoadRestrictionType.ENTRY_RAMP_RESTRICTED, R.drawable.map_traffic_regulation_entry_restricted, R.drawable.map_dialog_traffic_regulation_entry_restricted),
        ROAD_CLOSE_LARGE_SIZE_CAR(MapTypes.RoadRestrictionType.ROAD_CLOSE_LARGE_SIZE_CAR, R.drawable.map_traffic_regulation_large_size_car, R.drawable.map_dialog_traffic_regulation_large_car_closed),
        CHAIN(MapTypes.RoadRestrictionType.CHAIN, R.drawable.map_traffic_regulation_chain, R.drawable.map_dialog_traffic_regulation_chain),
        ONE_WAY_ALTERNATE(MapTypes.RoadRestrictionType.ONE_WAY_ALTERNATE, R.drawable.map_traffic_regulation_one_way_altemate, R.drawable.map_dialog_traffic_regulation_one_way_altemate),
        TWO_WAY_TRAFFIC(MapTypes.RoadRestrictionType.TWO_WAY_TRAFFIC, R.drawable.map_traffic_regulation_two_way_traffic, R.drawable.map_dialog_traffic_regulation_two_way_traffic),
        LANE_REGULATION(MapTypes.RoadRestrictionType.LANE_REGULATION, R.drawable.map_traffic_regulation_lane, R.drawable.map_dialog_traffic_regulation_lane),
        ACCIDENT(MapTypes.RoadRestrictionType.ACCIDENT, R.drawable.map_traffic_regulation_accident, R.drawable.map_dialog_traffic_regulation_accident),
        DISABLED_VEHICLE(MapTypes.RoadRestrictionType.DISABLED_VEHICLE, R.drawable.map_traffic_regulation_disabled_vheicle, R.drawable.map_dialog_traffic_regulation_disabled_vheicle),
        CONSTRUCTION_SITE(MapTypes.RoadRestrictionType.CONSTRUCTION_SITE, R.drawable.map_traffic_regulation_construction, R.drawable.map_dialog_traffic_regulation_construction),
        WORK_OPERATION(MapTypes.RoadRestrictionType.WORK_OPERATION, R.drawable.map_traffic_regulation_work_operation, R.drawable.map_dialog_traffic_regulation_work),
        ICE_ROAD(MapTypes.RoadRestrictionType.ICE_ROAD, R.drawable.map_traffic_regulation_ice_road, R.drawable.map_dialog_traffic_regulation_ice_road),
        TRAFFIC_OBSTACLE(MapTypes.RoadRestrictionType.TRAFFIC_OBSTACLE, R.drawable.map_traffic_regulation_obstruction, R.drawable.map_dialog_traffic_regulation_obstruction);

        public MapTypes.RoadRestrictionType trafficType;
        public Integer mapIcon;
        public Integer dialogIcon;

        TrafficRegulationType(MapTypes.RoadRestrictionType trafficType, Integer mapIcon, Integer dialogIcon) {
            this.trafficType = trafficType;
            this.mapIcon = mapIcon;
            this.dialogIcon = dialogIcon;
        }

        /**
         * Keys are restriction types and values are map icons only; dialog icons are not included.
         * Every constant has a different restriction type, so the map holds one entry per
         * constant, 15 in all.
         */
        public static Map toIconMap() {
            Map map = new HashMap();
            for (TrafficRegulationType type : TrafficRegulationType.values()) {
                map.put(type.trafficType, type.mapIcon);
            }
            return map;
        }

        /**
         * Matches the restriction type's enum name exactly and case-sensitively. For example,
         * "CHAIN" gives CHAIN, while "chain", null, an empty string or an unknown name gives null.
         */
        public static TrafficRegulationType fromTypeName(String type) {
            if (TextUtils.isEmpty(type)) {
                return null;
            }
            for (TrafficRegulationType eachType : TrafficRegulationType.values()) {
                if (TextUtils.equals(type, eachType.trafficType.name())) {
                    return eachType;
                }
            }
            return null;
        }
    }

    public TrafficInfoLayer(MapFeatureHost host) {
        super(host);
    }

    @Override
    public void onCreate() {
        // active is set true here and is not cleared anywhere in this class.
        active = true;
        refreshing = false;
        layerManager = host.getGuidanceModule();
        // The icon map is built again on each onCreate and passed to the new condition object.
        trafficCondition = new NTTrafficInfoCondition(host, TrafficRegulationType.toIconMap());
        trafficCondition.setUpdateInterval(MapConstants.refreshInterval);
        trafficCondition.setTrafficInfoDataType(MapConstants.trafficFilter);
        trafficCondition.setTrafficInfoZoomRange(new ZoomRange(MapConstants.defaultZoom, MapConstants.maxZoom));
        trafficCondition.setTrafficInfoDataType(MapConstants.trafficFilter);
        layerManager.setTrafficInfoCondition(trafficCondition);
        layerManager.setMapTapListener(dialogListener);
    }

    @Override
    public void onRefresh() {
        // Reuses the condition built in onCreate, so onCreate must have run first. Only the zoom
        // range is replaced, with the same default and maximum constants.
        trafficCondition.setTrafficInfoZoomRange(new ZoomRange(MapConstants.defaultZoom, MapConstants.maxZoom));
        layerManager.setTrafficInfoCondition(trafficCondition);
        layerManager.setMapTapListener(dialogListener);
    }

    /**
     * Returns null while refreshing is false, for example before startUpdates or after
     * stopUpdates, even if the manager holds a time.
     */
    public synchronized Date getLastUpdated() {
        if (refreshing) {
            return layerManager.getUpdateTime();
        }
        return null;
    }

    public synchronized boolean isActive() {
        return active;
    }

    /**
     * refreshing is read and written only under this object's lock. refreshTyphoon runs before the
     * flag turns on.
     */
    public synchronized void startUpdates() {
        layerManager.refreshTyphoon();
        refreshing = true;
    }

    /**
     * The flag is cleared before resumeMap runs, and both steps happen under the lock, so no other
     * synchronized caller sees a state in between.
     */
    public synchronized void stopUpdates() {
        this.refreshing = false;
        layerManager.resumeMap();
    }

    /**
     * Java monitors are reentrant, so calling the synchronized startUpdates while this lock is
     * already held does not block. The same holds for stop.
     */
    public synchronized void start() {
        startUpdates();
    }

    public synchronized void stop() {
        stopUpdates();
    }

    public synchronized boolean isStarted() {
        return refreshing;
    }
}
