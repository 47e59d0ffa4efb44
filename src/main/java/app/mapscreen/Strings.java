/*
 * Holds the map screen's string resource ids as static int constants, grouped by dialog. The names
 * POSITIVE_BUTTON, confirmation_ok and requestWeatherErrorPositiveButton all point at the shared
 * OK string, so editing that one resource relabels all three buttons.
 */
package app.mapscreen;

import biz.sysazo.fleet.R;

/**
 * マップ画面と地図ダイアログの文字列リソースの参照エントリ。
 */
public abstract class Strings {
    /**
     * This title and message pair is separate from the confirmation_title and confirmation_message
     * pair below, even though both name a confirmation.
     */
    public static final int CONFIRM_DIALOG_TITLE = R.string.mapjava_confirm_dialog_title;
    public static final int CONFIRM_DIALOG_MESSAGE = R.string.mapjava_confirm_dialog_message;
    public static final int POSITIVE_BUTTON = R.string.common_ok;
    public static final int confirmation_title = R.string.mapjava_confirmation_title;
    public static final int confirmation_message = R.string.mapjava_confirmation_message;
    public static final int confirmation_ok = R.string.common_ok;
    public static final int requestWeatherErrorTitle = R.string.mapjava_request_weather_error_title;
    public static final int requestWeatherErrorMessage = R.string.mapjava_request_weather_error_message;
    public static final int requestWeatherErrorPositiveButton = R.string.common_ok;
    /**
     * The typhoon error has only a title and a message here, with no button constant of its own.
     */
    public static final int TYPHOON_MAP_REQUEST_ERROR_TITLE = R.string.mapjava_typhoon_map_request_error_title;
    public static final int TYPHOON_MAP_REQUEST_ERROR_MESSAGE = R.string.mapjava_typhoon_map_request_error_message;
    /**
     * The eight weather time labels run in order, from one hour before, through the current time,
     * to six hours after.
     */
    public static final int weather_time_before_one_hour = R.string.mapjava_weather_time_before_one_hour;
    public static final int weather_time_current_time = R.string.mapjava_weather_time_current_time;
    public static final int weather_time_after_one_hour = R.string.mapjava_weather_time_after_one_hour;
    public static final int weather_time_after_two_hour = R.string.mapjava_weather_time_after_two_hour;
    public static final int weather_time_after_three_hour = R.string.mapjava_weather_time_after_three_hour;
    public static final int weather_time_after_four_hour = R.string.mapjava_weather_time_after_four_hour;
    public static final int weather_time_after_five_hour = R.string.mapjava_weather_time_after_five_hour;
    public static final int weather_time_after_six_hour = R.string.mapjava_weather_time_after_six_hour;
    public static final int noRainfallTime = R.string.mapjava_no_rainfall_time;
}
