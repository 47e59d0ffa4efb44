package com.sysazo.components.routesearch.guidance;

/**
 * Sudden rain ahead on the guided route, as the guidance engine reports it.
 */
public class NTWeatherSuddenRainInfo {
}
