/*
 * Stand-in for the online weather loader: the weather server it asks along the route can't be had
 * here, so a load asks nothing and the listener never hears of weather.
 */
package com.sysazo.components.routesearch.guidance;

public class NTOnlineWeatherLoader {

    /** Told of the weather along the route the server answered. */
    public interface NTWeatherInformationListener {
        void onRouteWeatherInformationReceived(NTRouteWeatherInformation weatherInformation);
    }

    private final String weatherUrl;
    private NTWeatherInformationListener listener;

    public NTOnlineWeatherLoader(String weatherUrl) {
        this.weatherUrl = weatherUrl;
    }

    public void setOnlineWeatherListener(NTWeatherInformationListener listener) {
        this.listener = listener;
    }

    public void load(NTWeatherRequestParam requestParam) {
    }

    public void onDestroy() {
        listener = null;
    }
}
