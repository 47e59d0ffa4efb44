package com.sysazo.components.routesearch.guidance;

/**
 * The weather along a route as the weather server answers it; handed on to the guidance engine.
 */
public class NTRouteWeatherInformation {
}
