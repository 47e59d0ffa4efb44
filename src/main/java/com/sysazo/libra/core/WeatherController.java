package com.sysazo.libra.core;

import com.sysazo.components.routesearch.guidance.NTOnlineWeatherLoader;
import com.sysazo.components.routesearch.guidance.VehicleType;

/**
 * 天気案内ハンドラ. Owns the loader of weather along the route and the vehicle type the weather
 * guidance is given for.
 */
public final class WeatherController {

    /**
     * Told when the vehicle type of the weather guidance changes.
     */
    public interface WeatherLevelListener {
        void onLevelChanged(VehicleType type);
    }

    private NTOnlineWeatherLoader weatherLoader;
    private VehicleType weatherLevel = VehicleType.CAR;
    private WeatherLevelListener listener;

    WeatherController(ConfigSource config, HeaderWebRequestConfig apiSettings) {
        this.weatherLoader = new NTOnlineWeatherLoader(config.getLandmarkSettings().getWeatherUrl());
    }

    NTOnlineWeatherLoader getWeatherLoader() {
        return weatherLoader;
    }

    VehicleType getWeatherLevel() {
        return weatherLevel;
    }

    void setListener(WeatherLevelListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the loader; the navigation guidance keeps no weather requests after this.
     */
    void clearLoader() {
        if (weatherLoader != null) {
            weatherLoader.onDestroy();
            weatherLoader = null;
        }
    }
}
