package navigation3;

import android.content.Context;

import api.ApiUrls;
import api.ParamProvider;

import com.sysazo.libra.core.b_2;
import com.sysazo.libra.core.c0_2;
import com.sysazo.libra.setting.d_2;
import com.sysazo.libra.setting.h_2;

import app.navigation.f_2;

import geo.GeoCoordinate;

import ip.e_2;
import ip.i_2;

import java.util.EnumSet;
import java.util.Map;

import location.GeoLocationMappersKt;

import kotlin.jvm.internal.Intrinsics;

/**
 * Supplies settings to b_2. Apart from h, each getter builds a new settings object on every call.
 */
public final class NavigationConfig extends b_2 {
    private final ParamProvider contentHeader;
    private final GeoCoordinate initialCoordinate;
    private final boolean enabledFlag;
    private final int routeStatus;
    private final boolean useCurrentLocation;
    private final dp.a_2 notificationDriver;

    public NavigationConfig(Context context, ParamProvider contentHeader, GeoCoordinate initialCoordinate, boolean enabledFlag, int routeStatus, boolean useCurrentLocation, dp.a_2 notificationDriver) {
        // Java requires super to run first, so b_2's constructor receives context before the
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

    private final Map headerParams(Context it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return contentHeader.getParams(it);
    }

    public String a() {
        String mapDealerUrl = ApiUrls.getMapDealerUrl();
        Intrinsics.checkNotNullExpressionValue(mapDealerUrl, "getMapDealerUrl()");
        return mapDealerUrl;
    }

    public f_2 e() {
        // This is a method reference, so header params are fetched from contentHeader at call time
        // with whatever Context is passed then. Nothing is cached.
        return this::headerParams;
    }

    public dp.a_2 h() {
        return this.notificationDriver;
    }

    public i_2 i() {
        return new i_2(ApiUrls.getWeatherUrl());
    }

    public String k() {
        return null;
    }

    public c0_2 l() {
        return c0_2.CAR;
    }

    public e_2 m() {
        e_2 routeSearchSettings = new e_2();
        routeSearchSettings.h(true);
        routeSearchSettings.e(300);
        com.sysazo.libra.setting.f_2 locationSetting = new com.sysazo.libra.setting.f_2();
        // The start location is converted from initialCoordinate, the value given at construction,
        // on every call.
        locationSetting.g(GeoLocationMappersKt.toGeoLocation(initialCoordinate));
        routeSearchSettings.g(locationSetting);
        com.sysazo.libra.setting.e_2 searchOptionSetting = new com.sysazo.libra.setting.e_2();
        searchOptionSetting.k(true);
        routeSearchSettings.f(searchOptionSetting);
        return routeSearchSettings;
    }

    public ip.g_2 n() {
        ip.g_2 guidanceConfig = new ip.g_2();
        com.sysazo.libra.setting.j_2 speedSetting = new com.sysazo.libra.setting.j_2();
        speedSetting.c(400);
        guidanceConfig.d(speedSetting);
        com.sysazo.libra.setting.i_2 distanceSetting = new com.sysazo.libra.setting.i_2();
        distanceSetting.e(100);
        distanceSetting.d(150);
        guidanceConfig.c(distanceSetting);
        return guidanceConfig;
    }

    public ip.b_2 o() {
        ip.b_2 routeDisplayConfig = new ip.b_2();
        d_2 intervalSetting = new d_2();
        intervalSetting.e(300);
        routeDisplayConfig.e(intervalSetting);
        com.sysazo.libra.setting.c_2 displayFlagSetting = new com.sysazo.libra.setting.c_2();
        // Every display flag is set true except k0, which follows useCurrentLocation. h is called
        // with no argument in between.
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
        routeDisplayConfig.d(displayFlagSetting);
        return routeDisplayConfig;
    }

    public ip.a_2 p() {
        ip.a_2 gpsUploadConfig = new ip.a_2(ApiUrls.getGpsUploadUrl());
        com.sysazo.libra.setting.a_2 gpsUploadSetting = new com.sysazo.libra.setting.a_2();
        gpsUploadSetting.e(1);
        // routeStatus is passed through unchanged from the constructor.
        gpsUploadSetting.d(routeStatus);
        gpsUploadConfig.d(gpsUploadSetting);
        return gpsUploadConfig;
    }

    public ip.c_2 b() {
        ip.c_2 mapConfig = new ip.c_2();
        h_2 resultSetting = new h_2();
        resultSetting.j(false);
        // allOf includes every h_2.a_2 constant, so constants added later are enabled without
        // edits here.
        resultSetting.m(EnumSet.allOf(h_2.a_2.class));
        resultSetting.k(true);
        mapConfig.h(true);
        resultSetting.l(1);
        // Uses the same map dealer URL as a(); both read ApiUrls at call time.
        mapConfig.g(ApiUrls.getMapDealerUrl());
        mapConfig.c(resultSetting);
        return mapConfig;
    }

    public ip.d_2 d() {
        return new ip.d_2(ApiUrls.getTtsUrl());
    }
}
