package config;

/**
 * Where the weather guidance along the route is loaded from.
 */
public class LandmarkSettings {

    private final String weatherUrl;

    public LandmarkSettings(String weatherUrl) {
        this.weatherUrl = weatherUrl;
    }

    public String getWeatherUrl() {
        return weatherUrl;
    }
}
