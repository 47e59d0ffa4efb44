/*
 * Immutable holder pairing a request ID with the forecast data group and weather item mode it
 * belongs to; the constructor sets all three fields, nothing reassigns them, and the getters
 * return them without copying or null checks.
 */
package com.sysazo.components.map3.render.manager.weather.type;

import app.traffic.model.MapTypes;

public class NTWeatherInfoLoadData {

    private long mRequestId;

    private NTWeatherForecastDataGroup mWeatherForecastDataGroup;

    private MapTypes.WeatherItem mWeatherInfoMode;

    public NTWeatherInfoLoadData(long requestId, NTWeatherForecastDataGroup weatherForecastDataGroup, MapTypes.WeatherItem weatherInfoMode) {
        mRequestId = requestId;
        mWeatherForecastDataGroup = weatherForecastDataGroup;
        mWeatherInfoMode = weatherInfoMode;
    }

    public long getRequestId() {
        return mRequestId;
    }

    public NTWeatherForecastDataGroup getWeatherForecastDataGroup() {
        return mWeatherForecastDataGroup;
    }

    public MapTypes.WeatherItem getWeatherInfoMode() {
        return mWeatherInfoMode;
    }
}
