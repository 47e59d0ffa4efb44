/*
 * Declares, as one package-private interface, the accessors a core component uses: the Android
 * Context, the position, route, guidance, sensor and traffic services, a TravelMode and a
 * PositioningMode, storage key, package name, datum and simulation host.
 */
package com.sysazo.libra.core;

import android.content.Context;

import app.navigation.NavigationNotifier;
import com.sysazo.components.common.location.NTDatum;
import services.GuidanceSource;
import services.PositionService;
import services.RouteService;
import services.SensorSource;
import services.TrafficSource;

interface LibraServices {

    Context getContext();

    PositionService getPositionService();

    TravelMode getRouteOptions();

    GuidanceSource getGuidanceSource();

    SensorSource getSensorSource();

    TrafficSource getTrafficSource();

    PositioningMode getSettings();

    String getStorageKey();

    String getPackageName();

    NTDatum getDatum();

    NavigationNotifier getSimulationHost();

    RouteService getRouteService();
}
