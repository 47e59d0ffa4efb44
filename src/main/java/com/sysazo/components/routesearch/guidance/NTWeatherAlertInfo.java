package com.sysazo.components.routesearch.guidance;

/**
 * A weather alert along the guided route, as the guidance engine reports it.
 */
public class NTWeatherAlertInfo {
}
