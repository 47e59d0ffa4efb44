package com.sysazo.components.routesearch.guidance;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * What the guidance engine asks the weather server for: alerts, rain and daily weather at points
 * along the route and the weekly weather at one point. A part not asked for is null.
 */
public class NTWeatherRequestParam {

    public static class PointsRequest {
        public NTGeoLocation[] mPoints;
    }

    public static class PointRequest {
        public NTGeoLocation mPoint;
    }

    public PointsRequest mAlert;
    public PointsRequest mRain;
    public PointsRequest mDailyWeather;
    public PointRequest mWeeklyWeather;
}
