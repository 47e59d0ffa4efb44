package com.sysazo.components.map3.render.manager.weather.type;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * The forecast at one observation point: where it is and its rank, the weather, the temperature
 * and the wind. A temperature, wind direction or wind speed that is not set is Float.MIN_VALUE.
 */
public class NTLocationWeatherForecastData {

    /** The rank of an observation point; a higher priority is drawn first. */
    public enum NTWeatherObservationPointRank {
        MAJOR(2),
        ORDINARY(1),
        MINOR(0);

        private final int priority;

        NTWeatherObservationPointRank(int priority) {
            this.priority = priority;
        }

        public int getPriority() {
            return priority;
        }
    }

    /** A kind of weather. */
    public enum NTWeatherType {
        SUNNY,
        CLOUDY,
        RAINY,
        SNOWY,
        UNKNOWN
    }

    /** How the weather changes from the main type to the sub type. */
    public enum NTWeatherTransition {
        NONE,
        TO,
        OCCASIONAL
    }

    /** The strength of the wind, by which its image is chosen; SINGLE for an asset of one image. */
    public enum NTWindSpeedType {
        SINGLE,
        WEAK,
        MIDDLE,
        STRONG,
        UNKNOWN
    }

    /** The weather: a main type, and how it changes to a sub type (if it does). */
    public static class NTWeatherValue {
        private final NTWeatherType mainWeatherType;
        private final NTWeatherType subWeatherType;
        private final NTWeatherTransition transition;

        public NTWeatherValue(NTWeatherType mainWeatherType, NTWeatherType subWeatherType, NTWeatherTransition transition) {
            this.mainWeatherType = mainWeatherType;
            this.subWeatherType = subWeatherType;
            this.transition = transition == null ? NTWeatherTransition.NONE : transition;
        }

        public NTWeatherType getMainWeatherType() {
            return mainWeatherType;
        }

        public NTWeatherType getSubWeatherType() {
            return subWeatherType;
        }

        public NTWeatherTransition getTransition() {
            return transition;
        }

        public boolean hasTransition() {
            return transition != NTWeatherTransition.NONE;
        }

        @Override
        public String toString() {
            return mainWeatherType + "_" + transition + "_" + subWeatherType;
        }
    }

    private final NTGeoLocation location;
    private final NTWeatherObservationPointRank observationPointRank;
    private final NTWeatherValue weatherValue;
    private final float temperature;
    private final float windDirection;
    private final float windSpeed;
    private final NTWindSpeedType windSpeedType;

    public NTLocationWeatherForecastData(NTGeoLocation location, NTWeatherObservationPointRank observationPointRank,
            NTWeatherValue weatherValue, float temperature, float windDirection, float windSpeed,
            NTWindSpeedType windSpeedType) {
        this.location = location;
        this.observationPointRank = observationPointRank;
        this.weatherValue = weatherValue;
        this.temperature = temperature;
        this.windDirection = windDirection;
        this.windSpeed = windSpeed;
        this.windSpeedType = windSpeedType == null ? NTWindSpeedType.UNKNOWN : windSpeedType;
    }

    public NTGeoLocation getLocation() {
        return location;
    }

    public NTWeatherObservationPointRank getObservationPointRank() {
        return observationPointRank;
    }

    public NTWeatherValue getWeatherValue() {
        return weatherValue;
    }

    public float getTemperature() {
        return temperature;
    }

    public float getWindDirection() {
        return windDirection;
    }

    public float getWindSpeed() {
        return windSpeed;
    }

    public NTWindSpeedType getWindSpeedType() {
        return windSpeedType;
    }
}
