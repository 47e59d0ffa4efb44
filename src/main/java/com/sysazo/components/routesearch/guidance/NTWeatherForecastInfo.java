package com.sysazo.components.routesearch.guidance;

/**
 * The weather forecast at the destination, as the guidance engine reports it.
 */
public class NTWeatherForecastInfo {
}
