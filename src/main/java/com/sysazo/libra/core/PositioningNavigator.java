/*
 * Drives a PositioningManager as a positioning core: the constructor registers this object as its
 * listener, the overridden setting hooks turn starter and dynamic settings into manager calls, and
 * incoming positioning data updates the inherited last-location cache before going to the
 * callback. Road-type changes are requested from the manager, and the outcome arrives later
 * through an anonymous listener that reports success or an error code to the same callback.
 * release destroys the manager and nulls it, so it has to be the last call.
 */
package com.sysazo.libra.core;

import android.content.Context;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.positioning.location.ChangeRoadTypeListener;
import com.sysazo.components.positioning.location.NTPositioningData;
import com.sysazo.components.positioning.location.PositioningManager;
import com.sysazo.components.positioning.location.PositioningService;
import com.sysazo.components.routesearch.route.NTRoutePosition;
import com.sysazo.components.routesearch.route.RouteResultHolder;
import com.sysazo.libra.setting.LibraDynamicSetting;
import com.sysazo.libra.setting.LibraStarterSetting;
import logging.Logger;
import app.navigation.RoadType;

final class PositioningNavigator extends AbstractPositioningCore implements PositioningService {
    private static final String logTag = Logger.getTag(PositioningNavigator.class);

    private PositioningManager positioning;

    PositioningNavigator(
            Context context, TravelMode travelMode, PositioningSession session,
            NTDatum datum, PositioningManager engine) {
        super(context, travelMode, session, datum);
        this.positioning = engine;
        this.positioning.addListener(this);
    }

    /**
     * Unlisted statuses map to 9999; SUCCESS never reaches here because requestRoadChange handles
     * it separately.
     */
    private int toErrorCode(ChangeRoadTypeListener.Status errorType) {
        switch (errorType) {
            case ERROR_PROCESSING:   return 1004;
            case ERROR_NOT_FOUND:    return 1008;
            case ERROR_OFFROAD:      return 1009;
            case ERROR_DATAACCESS:   return 1010;
            default:                 return 9999;
        }
    }

    @Override
    protected void applyDynamicSetting(LibraDynamicSetting setting) {
        final boolean tokyo = (travelMode == TravelMode.CAR || travelMode == TravelMode.BIKE) && setting.isTokyoModeEnabled();
        positioning.setTokyoMode(tokyo);

        final boolean sensing = (travelMode == TravelMode.CAR) && setting.isMeshLoadingEnabled();
        positioning.setMeshLoadingEnabled(sensing);

        positioning.setMotionSensorEnabled(setting.isMotionSensorEnabled());
        positioning.setDrEnabled(setting.isDrEnabled());

        if (sensing || setting.isMotionSensorEnabled() || setting.isDrEnabled()) {
            positioning.setActive(true);
        } else {
            positioning.setActive(false);
        }
    }

    @Override
    public void reportPositioningData(NTPositioningData positioningData) {
        locationReceived = true;
        lastLocationCache.setLocation(positioningData.getOrgGpsData().getLocation());
        lastLocationCache.setDatum(datum);
        callback.onPositioningData(positioningData);
    }

    @Override
    public void stop() {
        callback.onStop();
    }

    /**
     * Reports the flag to the callback as a state change instead of passing it to the manager.
     */
    @Override public void setDrEnabled(boolean enable) { callback.onStateChanged(enable); }
    @Override public void onMFormatStatus(int status) { }
    @Override public void onPositioningError(InitType type) { }
    @Override public void stopRouteMatching() { }

    @Override
    void release() {
        positioning.destroy();
        positioning = null;
    }

    @Override
    protected void applyStarterSetting(LibraStarterSetting setting) {
        if (!setting.isGpsEnabled()) positioning.setGpsOnly();
        if (!setting.isGpsStarted()) positioning.upgradeToNetwork();
        if (setting.isGpsResumeRequested()) positioning.switchAfterFused();

        NTGeoLocation location = getLastKnownLocation();
        if (location == null) {
            location = setting.getInitLocation();
        }
        positioning.setInitLocation(location);
        positioning.startPositioning();
    }

    @Override
    protected void toggleSession() {
        positioning.stopPositioning();
    }

    @Override
    public boolean requestRoadChange(RoadType newRoadType) {
        // Returns the manager's immediate answer; the final outcome comes later through the
        // listener, which reports SUCCESS as a result and any other status as a mapped error code.
        return positioning.requestRoadChange(newRoadType.toLocationRoadType(), new ChangeRoadTypeListener() {
            @Override
            public void notifyChangeRoadTypeStatus(ChangeRoadTypeListener.Status result) {
                Logger.debug(logTag, "notifyChangeRoadTypeStatus result: " + result.name());
                if (result == ChangeRoadTypeListener.Status.SUCCESS) {
                    callback.onRoadChangeResult(newRoadType);
                } else {
                    callback.onRoadChangeError(newRoadType, toErrorCode(result));
                }
            }
        });
    }

    @Override
    public void updateRoute(RouteResultHolder mapResultHolder, NTRoutePosition key) { }
}
