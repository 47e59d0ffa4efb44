/*
 * Holds string resource ids under readable names. Nothing here loads or formats text; an id only
 * becomes text when it is resolved through Android resources. The class is abstract with nothing
 * to implement, so its fields are read statically.
 */
package app.map.core;

import biz.sysazo.fleet.R;

/**
 * マップで使われる文字列リソースの参照エントリ。
 */
public abstract class MapStrings {
    /**
     * Nine vehicle class names: four plain classes, then five truck classes running from standard
     * truck to large truck.
     */
    public static final int carTypeStandard = R.string.car_type_name_standard;
    public static final int carTypeMiddle = R.string.car_type_name_middle;
    public static final int carTypeSpecial = R.string.car_type_name_special;
    public static final int carTypeLarge = R.string.car_type_name_large;
    public static final int carTypeStandardTruck = R.string.car_type_name_standard_truck;
    public static final int carTypeSemiMiddleTruck = R.string.car_type_name_semimiddle_truck;
    public static final int carTypeMiddleTruck = R.string.car_type_name_middle_truck;
    public static final int carTypeSpecialTruck = R.string.car_type_name_special_truck;
    public static final int carTypeLargeTruck = R.string.car_type_name_large_truck;
    /**
     * The title for the closed-road regulation.
     */
    public static final int closedTitle = R.string.map_defined_regulation_closed;
    /**
     * Road regulation detail strings. Field names and resource names differ here: for example,
     * dayListFormat points to the week text and widthDetailFormat points to the width text.
     */
    public static final int maxLoadFormat = R.string.map_road_regulation_max_load_text;
    public static final int lengthFormat = R.string.map_road_regulation_length_text;
    public static final int dateRangeFormat = R.string.map_road_regulation_date_range_text;
    public static final int dayListFormat = R.string.map_road_regulation_week_text;
    public static final int timeRangeFormat = R.string.map_road_regulation_time_range_text;
    public static final int widthDetailFormat = R.string.map_road_regulation_width_text;
    public static final int heightSummaryFormat = R.string.map_road_regulation_height_text;
    public static final int weightValueFormat = R.string.map_road_regulation_weight_text;
    /**
     * The p5 icon and title strings for regulation kinds: no entry, unknown regulation, width,
     * height, weight and dangerous objects.
     */
    public static final int regulationIcon = R.string.p5_map_regulation_icon;
    public static final int noEntryIcon = R.string.p5_map_no_entry_icon;
    public static final int noEntryTitle = R.string.p5_map_no_entry_title;
    public static final int unknownRegulationTitle = R.string.p5_map_unknown_regulation_title;
    public static final int widthTitle = R.string.p5_map_width_title;
    public static final int heightTitle = R.string.p5_map_height_title;
    public static final int weightTitle = R.string.p5_map_weight_title;
    public static final int dangerousObjectsIcon = R.string.p5_map_dangerous_objects_icon;
    public static final int dangerousObjectsTitle = R.string.p5_map_dangerous_objects_title;
    /**
     * Descriptions of the regulation information and the traffic-jam information.
     */
    public static final int regulationDescription = R.string.map_traffic_regulation_info_resource;
    public static final int congestionDescription = R.string.map_traffic_jam_info_resource;
    /**
     * Congestion details: point names, congestion length and transit time.
     */
    public static final int pointNamesFormat = R.string.p5_map_traffic_points;
    public static final int congestionLengthFormat = R.string.p5_map_traffic_length;
    public static final int transitTimeFormat = R.string.p5_map_traffic_transit_time;
    /**
     * The resource here is map_unknown_vics, so this field's name does not match its resource
     * name.
     */
    public static final int no_update_time = R.string.map_unknown_vics;
    /**
     * Typhoon texts: a count, a none state and a cleared state.
     */
    public static final int TYPHOON_INFO_COUNT = R.string.p5_map_typhoon_info_count;
    public static final int TYPHOON_INFO_NONE = R.string.p5_map_typhoon_info_none;
    public static final int TYPHOON_INFO_CLEARED = R.string.p5_map_typhoon_info_cleared;
    public static final int M = R.string.p5_map_typhoon_message_default;
    /**
     * The default text for the snow cover observation time.
     */
    public static final int SNOW_COVER_OBSERVED_TIME_DEFAULT = R.string.p5_map_snow_cover_observed_time_default;
}
