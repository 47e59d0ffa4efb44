/*
 * Feeds navigation settings to LibraBaseContext. The constructor passes context to the superclass
 * and keeps the other arguments in final fields. Each getter then reads those fields, fixed values
 * or ApiUrls at the moment it is called, and assembles the matching setting object.
 * initialCoordinate becomes the traffic source's starting location, useCurrentLocation the one
 * variable display flag, and routeStatus the GPS log upload interval. contentHeader supplies
 * request parameters, and notificationDriver is handed back unchanged. No field changes after
 * construction, so the getters can be called in any order and as often as needed.
 */
package navigation3;

import android.content.Context;

import api.ApiUrls;
import api.ParamProvider;

import com.sysazo.libra.core.LibraBaseContext;
import com.sysazo.libra.core.TravelMode;
import com.sysazo.libra.setting.DynamicSetting;
import com.sysazo.libra.setting.LibraStarterSetting;
import com.sysazo.libra.setting.StarterSetting;
import com.sysazo.libra.setting.RouteSearchRequestSetting;

import app.navigation.MapProvider;
import app.navigation.NavigationNotifier;

import config.LandmarkSettings;

import geo.GeoCoordinate;

import services.GuidanceSource;
import services.PositioningSettings;
import services.RouteSearchConfig;
import services.RouteService;
import services.SensorSource;
import services.TrafficSource;

import java.util.EnumSet;
import java.util.Map;

import location.NTGeoLocationMappersKt;

import kotlin.jvm.internal.Intrinsics;

/**
 * Supplies settings to LibraBaseContext. Apart from getSimulationHost, each getter builds a new settings object on every call.
 */
public final class NavigationConfig extends LibraBaseContext {
    /**
     * Consulted only through headerParams, once per call of the MapProvider that
     * getGuidanceSettings returns.
     */
    private final ParamProvider contentHeader;
    private final GeoCoordinate initialCoordinate;
    private final boolean enabledFlag;
    /**
     * Not validated here; it is passed unchanged to GpsLogUploadSetting.setInterval in
     * getPositioningSettings.
     */
    private final int routeStatus;
    private final boolean useCurrentLocation;
    /**
     * getSimulationHost returns this same instance, so callers receive the notifier given to the
     * constructor.
     */
    private final NavigationNotifier notificationDriver;

    public NavigationConfig(Context context, ParamProvider contentHeader, GeoCoordinate initialCoordinate, boolean enabledFlag, int routeStatus, boolean useCurrentLocation, NavigationNotifier notificationDriver) {
        // Java requires super to run first, so LibraBaseContext's constructor receives context before the
        // checks below run.
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(contentHeader, "contentHeader");
        Intrinsics.checkNotNullParameter(initialCoordinate, "initialCoordinate");
        Intrinsics.checkNotNullParameter(notificationDriver, "notificationDriver");
        this.contentHeader = contentHeader;
        this.initialCoordinate = initialCoordinate;
        this.enabledFlag = enabledFlag;
        this.routeStatus = routeStatus;
        this.useCurrentLocation = useCurrentLocation;
        this.notificationDriver = notificationDriver;
    }

    /**
     * Target of the MapProvider method reference. Its Context comes from the caller of that
     * provider, not from the one given to the constructor, and a null Context fails the check.
     */
    private final Map headerParams(Context it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return contentHeader.getParams(it);
    }

    public String getName() {
        // ApiUrls is read on every call, and a null URL fails the check with an exception instead
        // of being returned.
        String mapDealerUrl = ApiUrls.getMapDealerUrl();
        Intrinsics.checkNotNullExpressionValue(mapDealerUrl, "getMapDealerUrl()");
        return mapDealerUrl;
    }

    public MapProvider getGuidanceSettings() {
        // Each call to the returned provider runs headerParams again, so parameters are fetched
        // from contentHeader every time rather than cached.
        return this::headerParams;
    }

    public NavigationNotifier getSimulationHost() {
        return this.notificationDriver;
    }

    public LandmarkSettings getLandmarkSettings() {
        return new LandmarkSettings(ApiUrls.getWeatherUrl());
    }

    public String getPackageName() {
        return null;
    }

    public TravelMode getRouteOptions() {
        return TravelMode.CAR;
    }

    public TrafficSource getTrafficSource() {
        TrafficSource routeSearchSettings = new TrafficSource();
        routeSearchSettings.setPositioningV2(true);
        routeSearchSettings.setCacheSizeMb(300);
        // initialCoordinate is converted with NTGeoLocationMappersKt.toNTGeoLocation before it
        // becomes the starter setting's initial location.
        LibraStarterSetting locationSetting = new LibraStarterSetting();
        locationSetting.setInitLocation(NTGeoLocationMappersKt.toNTGeoLocation(initialCoordinate));
        routeSearchSettings.setStarterSetting(locationSetting);
        com.sysazo.libra.setting.PositioningDynamicSetting searchOptionSetting = new com.sysazo.libra.setting.PositioningDynamicSetting();
        searchOptionSetting.k(true);
        routeSearchSettings.setDynamicSetting(searchOptionSetting);
        return routeSearchSettings;
    }

    public GuidanceSource getGuidanceSource() {
        GuidanceSource guidanceConfig = new GuidanceSource();
        StarterSetting speedSetting = new StarterSetting();
        // Every value in this getter is a constant, so the result does not depend on any
        // constructor argument.
        speedSetting.setUpdateInterval(400);
        guidanceConfig.setStarterSetting(speedSetting);
        DynamicSetting distanceSetting = new DynamicSetting();
        distanceSetting.setOrdinarySpeed(100);
        distanceSetting.setExpressSpeed(150);
        guidanceConfig.setDynamicSetting(distanceSetting);
        return guidanceConfig;
    }

    public SensorSource getSensorSource() {
        SensorSource routeDisplayConfig = new SensorSource();
        LibraStarterSetting intervalSetting = new LibraStarterSetting();
        intervalSetting.setRouteCheckCycle(300);
        routeDisplayConfig.setStarterSetting(intervalSetting);
        com.sysazo.libra.setting.NavigationDisplaySetting displayFlagSetting = new com.sysazo.libra.setting.NavigationDisplaySetting();
        // All the calls in this run pass true except h(), which takes no argument, and k0 at the
        // end, which takes useCurrentLocation.
        displayFlagSetting.c0(true);
        displayFlagSetting.S(true);
        displayFlagSetting.d0(true);
        displayFlagSetting.Q(true);
        displayFlagSetting.P(true);
        displayFlagSetting.U(true);
        displayFlagSetting.X(true);
        displayFlagSetting.T(true);
        displayFlagSetting.Y(true);
        displayFlagSetting.e0(true);
        displayFlagSetting.V(true);
        displayFlagSetting.W(true);
        displayFlagSetting.g0(true);
        displayFlagSetting.i0(true);
        displayFlagSetting.b0(true);
        displayFlagSetting.O(true);
        displayFlagSetting.h();
        displayFlagSetting.h0(true);
        displayFlagSetting.Z(true);
        displayFlagSetting.f0(true);
        displayFlagSetting.j0(true);
        displayFlagSetting.k0(useCurrentLocation);
        routeDisplayConfig.setDynamicSetting(displayFlagSetting);
        return routeDisplayConfig;
    }

    public PositioningSettings getPositioningSettings() {
        // The upload URL is read from ApiUrls when this getter runs and fixed in the
        // PositioningSettings constructor.
        PositioningSettings gpsUploadConfig = new PositioningSettings(ApiUrls.getGpsUploadUrl());
        com.sysazo.libra.setting.GpsLogUploadSetting gpsUploadSetting = new com.sysazo.libra.setting.GpsLogUploadSetting();
        gpsUploadSetting.setMode(1);
        // routeStatus goes in unchanged: a config built with 30 uploads with interval 30, in
        // whatever unit GpsLogUploadSetting uses.
        gpsUploadSetting.setInterval(routeStatus);
        gpsUploadConfig.setDynamicSetting(gpsUploadSetting);
        return gpsUploadConfig;
    }

    public RouteSearchConfig getPositionService() {
        RouteSearchConfig mapConfig = new RouteSearchConfig();
        RouteSearchRequestSetting resultSetting = new RouteSearchRequestSetting();
        resultSetting.j(false);
        // allOf includes every RouteSearchRequestSetting.ResultKind constant, so constants added later are enabled without
        // edits here.
        resultSetting.setResultKinds(EnumSet.allOf(RouteSearchRequestSetting.ResultKind.class));
        resultSetting.k(true);
        // This flag goes on mapConfig itself, while the other switches in this method go on
        // resultSetting.
        mapConfig.setOfflineEnabled(true);
        resultSetting.setMethodType(1);
        // Uses the same map dealer URL as getName(); both read ApiUrls at call time.
        mapConfig.setPostUrl(ApiUrls.getMapDealerUrl());
        mapConfig.setStarterSetting(resultSetting);
        return mapConfig;
    }

    public RouteService getRouteService() {
        // The URL from ApiUrls.getTtsUrl, read at call time, is the RouteService's only
        // constructor argument.
        return new RouteService(ApiUrls.getTtsUrl());
    }
}
