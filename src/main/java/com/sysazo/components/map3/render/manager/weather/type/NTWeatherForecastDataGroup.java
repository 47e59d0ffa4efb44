/*
 * Keeps its own copy of a forecast list and hands out only a read-only view of it.
 */
package com.sysazo.components.map3.render.manager.weather.type;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The forecasts of the observation points shown together.
 */
public class NTWeatherForecastDataGroup {

    private final List<NTLocationWeatherForecastData> forecastDataList;

    /** No forecasts. */
    public NTWeatherForecastDataGroup() {
        // The list constructor's null branch turns this into an empty list.
        this(null);
    }

    /**
     * Null becomes an empty list; otherwise the list is copied, so later changes to the caller's
     * list are not seen here.
     */
    public NTWeatherForecastDataGroup(List<NTLocationWeatherForecastData> forecastDataList) {
        this.forecastDataList = forecastDataList == null
                ? new ArrayList<NTLocationWeatherForecastData>() : new ArrayList<>(forecastDataList);
    }

    public List<NTLocationWeatherForecastData> getForecastDataList() {
        return Collections.unmodifiableList(forecastDataList);
    }
}
