/*
 * Despite its name, this class holds drawable ids for every group of map pictures, not only snow
 * cover. It is abstract and declares nothing to implement, so it cannot be instantiated directly
 * and its static fields are read as they are. Within each group, a base picture comes before its
 * variants.
 */
package app.map.core;

import biz.sysazo.fleet.R;

/**
 * Drawable ids of the map's own pictures: location pins, route-point icons, traffic regulations
 * (on the map and in the detail dialog), congestion, snow cover, GPS state and the layer button.
 */
public abstract class SnowCoverResources {

    // Location pins
    public static final int plainPin = R.drawable.map_marker_pin_plain;
    /**
     * Besides the plain pin, there is a large-car pin, a visit pin, and a parking pin with five
     * states: available, crowded, full, closed and unknown.
     */
    public static final int largeCarPin = R.drawable.map_marker_pin_large_car;
    public static final int visitPin = R.drawable.map_marker_pin_visit;
    public static final int parkingPin = R.drawable.map_marker_pin_parking;
    public static final int parkingAvailablePin = R.drawable.map_marker_pin_parking_available;
    public static final int parkingCrowdedPin = R.drawable.map_marker_pin_parking_crowded;
    public static final int parkingFullPin = R.drawable.map_marker_pin_parking_full;
    public static final int parkingClosedPin = R.drawable.map_marker_pin_parking_closed;
    public static final int parkingUnknownPin = R.drawable.map_marker_pin_parking_unknown;

    // Route points
    public static final int start = R.drawable.map_marker_route_spot_start;
    /**
     * Start, via and goal each have visit, parking and office variants.
     */
    public static final int startVisit = R.drawable.map_marker_route_spot_start_visit;
    public static final int startParking = R.drawable.map_marker_route_spot_start_parking;
    public static final int startOffice = R.drawable.map_marker_route_spot_start_office;
    /**
     * The via group has five pictures, one more than start or goal, because only via has a bus
     * variant.
     */
    public static final int via = R.drawable.map_marker_route_spot_via;
    public static final int viaVisit = R.drawable.map_marker_route_spot_via_visit;
    public static final int viaParking = R.drawable.map_marker_route_spot_via_parking;
    public static final int viaOffice = R.drawable.map_marker_route_spot_via_office;
    public static final int viaBus = R.drawable.map_marker_route_spot_via_bus;
    public static final int goal = R.drawable.map_marker_route_spot_goal;
    public static final int goalVisit = R.drawable.map_marker_route_spot_goal_visit;
    public static final int goalParking = R.drawable.map_marker_route_spot_goal_parking;
    public static final int goalOffice = R.drawable.map_marker_route_spot_goal_office;
    /**
     * startGoalOffice points to the same drawable as startOffice, so both fields yield one id and
     * replacing that file changes both; goalOffice has its own drawable.
     */
    public static final int startGoalOffice = R.drawable.map_marker_route_spot_start_office;

    // Traffic regulations: the "Map" one is drawn on the map, the other stands in the dialog
    public static final int roadClosedMap = R.drawable.map_traffic_regulation_closed;
    /**
     * Each dialog field directly follows its map field, and most dialog resources just insert
     * dialog_ into the map resource name.
     */
    public static final int roadClosed = R.drawable.map_dialog_traffic_regulation_closed;
    public static final int noEntryMap = R.drawable.map_traffic_regulation_no_entry;
    public static final int noEntry = R.drawable.map_dialog_traffic_regulation_no_entry;
    public static final int entryRampClosedMap = R.drawable.map_traffic_regulation_entry_closed;
    public static final int entryRampClosed = R.drawable.map_dialog_traffic_regulation_entry_closed;
    public static final int entryRampRestrictedMap = R.drawable.map_traffic_regulation_entry_restricted;
    public static final int entryRampRestricted = R.drawable.map_dialog_traffic_regulation_entry_restricted;
    /**
     * Here the names differ: large_size_car on the map against large_car_closed in the dialog, so
     * searching by the map name does not find the dialog file.
     */
    public static final int roadCloseLargeSizeCarMap = R.drawable.map_traffic_regulation_large_size_car;
    public static final int roadCloseLargeSizeCar = R.drawable.map_dialog_traffic_regulation_large_car_closed;
    public static final int chainMap = R.drawable.map_traffic_regulation_chain;
    public static final int chain = R.drawable.map_dialog_traffic_regulation_chain;
    public static final int oneWayAlternateMap = R.drawable.map_traffic_regulation_one_way_altemate;
    public static final int oneWayAlternate = R.drawable.map_dialog_traffic_regulation_one_way_altemate;
    public static final int twoWayTrafficMap = R.drawable.map_traffic_regulation_two_way_traffic;
    public static final int twoWayTraffic = R.drawable.map_dialog_traffic_regulation_two_way_traffic;
    public static final int laneRegulationMap = R.drawable.map_traffic_regulation_lane;
    public static final int laneRegulation = R.drawable.map_dialog_traffic_regulation_lane;
    public static final int accidentMap = R.drawable.map_traffic_regulation_accident;
    public static final int accident = R.drawable.map_dialog_traffic_regulation_accident;
    public static final int disabledVehicleMap = R.drawable.map_traffic_regulation_disabled_vheicle;
    public static final int disabledVehicle = R.drawable.map_dialog_traffic_regulation_disabled_vheicle;
    public static final int constructionSiteMap = R.drawable.map_traffic_regulation_construction;
    public static final int constructionSite = R.drawable.map_dialog_traffic_regulation_construction;
    /**
     * The names differ here too: work_operation on the map, but only work in the dialog.
     */
    public static final int workOperationMap = R.drawable.map_traffic_regulation_work_operation;
    public static final int workOperation = R.drawable.map_dialog_traffic_regulation_work;
    public static final int iceRoadMap = R.drawable.map_traffic_regulation_ice_road;
    public static final int iceRoad = R.drawable.map_dialog_traffic_regulation_ice_road;
    /**
     * The obstacle fields point to obstruction drawables.
     */
    public static final int trafficObstacleMap = R.drawable.map_traffic_regulation_obstruction;
    public static final int trafficObstacle = R.drawable.map_dialog_traffic_regulation_obstruction;

    // Congestion
    public static final int congestionJam = R.drawable.map_dialog_traffic_congestion_jam;
    /**
     * Both congestion pictures are dialog drawables; this class has no map-side congestion field.
     */
    public static final int congestionDefault = R.drawable.map_dialog_traffic_congestion_congestion;

    // Snow cover, 1, 3, 5, 20, 50, 100 and 200 cm
    public static final int weather_snow_icon = R.drawable.snow_cover_1cm;
    /**
     * The suffix numbers the depths in ascending order, counting the unsuffixed field as the
     * first: icon2 is 3 cm, icon4 is 20 cm and icon7 is 200 cm.
     */
    public static final int weather_snow_icon2 = R.drawable.snow_cover_3cm;
    public static final int weather_snow_icon3 = R.drawable.snow_cover_5cm;
    public static final int weather_snow_icon4 = R.drawable.snow_cover_20cm;
    public static final int weather_snow_icon5 = R.drawable.snow_cover_50cm;
    public static final int weather_snow_icon6 = R.drawable.snow_cover_100cm;
    public static final int weather_snow_icon7 = R.drawable.snow_cover_200cm;

    // GPS state
    public static final int gpsNotTracking = R.drawable.map_gps_not_tracking;
    /**
     * Together with gpsNotTracking above, the success and fail pictures give three GPS states.
     */
    public static final int gpsSuccess = R.drawable.map_gps_success;
    public static final int gpsFail = R.drawable.map_gps_fail;

    // Map layer button and the self-location marker
    public static final int layerIcon = R.drawable.map_layer_icon;
    /**
     * markerIcon is the self-location marker, separate from the location pins at the top of the
     * class.
     */
    public static final int markerIcon = R.drawable.map_self_location_marker;
}
