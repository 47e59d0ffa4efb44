/*
 * Exposes dimension resource ids as static int constants: the slider's start and end paddings and
 * top margin, the scale text margin and scale size, the track height, and the point's top distance
 * and radius. The last entry is a base map item text size rather than a slider size.
 */
package app.mapscreen;

import biz.sysazo.fleet.R;

/**
 * 天気タイムスライダーの寸法リソースの参照エントリ。
 */
public abstract class WeatherDimensionIds {
    public static final int weather_time_slider_start_padding = R.dimen.mapjava_weather_time_slider_start_padding;
    public static final int weather_time_slider_end_padding = R.dimen.mapjava_weather_time_slider_end_padding;
    public static final int weather_time_slider_margin_top = R.dimen.mapjava_weather_time_slider_margin_top;
    public static final int weather_time_scale_text_margin_top = R.dimen.mapjava_weather_time_scale_text_margin_top;
    public static final int weather_time_scale_height = R.dimen.mapjava_weather_time_scale_height;
    public static final int weather_time_scale_width = R.dimen.mapjava_weather_time_scale_width;
    public static final int weather_time_track_height = R.dimen.mapjava_weather_time_track_height;
    public static final int weather_time_point_top_distance = R.dimen.mapjava_weather_time_point_top_distance;
    /**
     * Holds a resource id, not a pixel value; resolve it through the Resources dimension getters
     * before drawing.
     */
    public static final int weather_time_point_radius = R.dimen.mapjava_weather_time_point_radius;
    public static final int map_basemap_item_text_size = R.dimen.mapjava_map_basemap_item_text_size;
}
