/*
 * Drives a PositioningLocationManager: it receives positioning results and errors, caches the
 * latest sensor location, tracks at most one pending road-type change, and optionally routes each
 * result through a lazily created RouteMatchController before handing it to the
 * PositioningCallback. A result from onResult either goes out at once without a match or goes to
 * the matcher and comes back through onMatchResult. dispatchResult then feeds the result back to
 * the positioner and chooses onPositioned or onPositioningResult. Dynamic settings map onto
 * location options, provider sensors and the matcher's via-spot checks. release clears the
 * matcher, shuts down the positioner and destroys the assistance resource.
 */
package com.sysazo.libra.core;

import android.content.Context;

import app.navigation.PositioningType;
import app.navigation.RoadType;
import app.location.LocationController;
import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.positioning2.location.NTLocationData;
import com.sysazo.components.positioning2.location.NTMapMatchCondition;
import com.sysazo.components.positioning2.location.NTMapMatchResult;
import com.sysazo.components.positioning2.location.NTPositioningResult;
import com.sysazo.components.positioning2.location.NTPositioningRoadType;
import com.sysazo.components.positioning2.location.NTPositioningRoute;
import com.sysazo.components.positioning2.location.NTRouteMatchResult;
import com.sysazo.components.routesearch.route.NTNvRouteResult;
import com.sysazo.components.routesearch.route.NTRoutePosition;
import com.sysazo.components.routesearch.search.NTSearchVersion;
import logging.Logger;
import logging.PersistenceUtil;

final class PositioningHandler extends AbstractPositioningCore implements com.sysazo.components.positioning2.location.PositioningLocationManager.PositioningCallback, com.sysazo.components.positioning2.location.RouteMatchController.RouteMatchListener
{
    private static final String TAG2 = Logger.getTag(PositioningHandler.class);

    /**
     * Non-null only while a road change request is outstanding; cleared by confirmRoadChange, by
     * failPendingRoadChange, or by a request the positioner refuses.
     */
    private RoadType pendingRoadType;

    /**
     * Set to null by release; updateRoute checks for that and ignores routes afterward.
     */
    private com.sysazo.components.positioning2.location.PositioningLocationManager positioner;
    /**
     * Created on the first updateRoute and cleared by stopRouteMatching; while null, results skip
     * route matching.
     */
    private com.sysazo.components.positioning2.location.RouteMatchController routeMatcher;
    private com.sysazo.components.positioning2.location.LocationResource assistant;

    PositioningHandler(final Context context, final TravelMode mode, final PositioningSession session, final NTDatum datum, final com.sysazo.components.positioning2.location.PositioningLocationManager positioner, final com.sysazo.components.positioning2.location.LocationResource assistant)
    {
        super(context, mode, session, datum);

        this.positioner = positioner;
        // Registers this handler so that onResult, onError and onStateChanged from the positioner
        // arrive here.
        this.positioner.setListener(this);
        this.assistant = assistant;
    }

    private RoadType toRoadType(final NTPositioningRoadType type)
    {
        // GENERAL maps to LOCAL, EXPRESS to HIGHWAY, and anything else to UNKNOWN.
        switch (type)
        {
            case GENERAL:
                return RoadType.LOCAL;
            case EXPRESS:
                return RoadType.HIGHWAY;
            default:
                return RoadType.UNKNOWN;
        }
    }

    private static NTPositioningRoute toPositioningRoute(final com.sysazo.components.routesearch.route.RouteResultHolder route, final NTRoutePosition position)
    {
        final NTSearchVersion version = route.getVersion();
        final NTNvRouteResult result = route.getRouteResult();
        // A holder without a route result yields null, and updateRoute then leaves route matching
        // untouched.
        if (null == result)
        {
            return null;
        }
        // A missing search version passes an empty format version string instead of failing.
        final NTPositioningRoute posRoute = new NTPositioningRoute(result.getTheRoute().getRouteData(), (null == version) ? "" : version.getMFormatVersion(), route.isFollowingRoad());
        if (null != position)
        {
            // The sub-route, link and coordinate indices are narrowed to int with casts.
            posRoute.setRoutePositionIndex((int) position.getSubRouteIndex(), (int) position.getLinkIndex(), (int) position.getCoordIndex());
        }
        return posRoute;
    }

    private void confirmRoadChange(final NTMapMatchCondition condition)
    {
        // The pending type is cleared before any check, so every successful change result ends the
        // request, even one whose road type does not match.
        final RoadType pendingType = this.pendingRoadType;

        this.pendingRoadType = null;

        if (pendingType == null) {
            return;
        }

        // The road type now in effect is compared with the requested one; a mismatch is only
        // logged and no callback fires.
        if (pendingType != this.toRoadType(condition.getPriorityRoadType()))
        {
            Logger.warn(TAG2, "Mismatch changed road type.");
            return;
        }

        this.callback.onRoadChangeResult(pendingType);
    }

    private void failPendingRoadChange(final int code)
    {
        // Cleared first, so a failure is reported at most once per request; with nothing pending,
        // no error is reported.
        final RoadType pendingType = this.pendingRoadType;

        this.pendingRoadType = null;

        if (pendingType == null) {
            return;
        }

        this.callback.onRoadChangeError(pendingType, code);
    }

    private void dispatchResult(final NTPositioningResult result, final NTRouteMatchResult match)
    {
        // The positioner gets the result back before the callback is notified.
        this.positioner.updateResult(result, match);

        // A null match means route matching was skipped, so onPositioned is used instead of
        // onPositioningResult.
        if (match == null)
        {
            this.callback.onPositioned(result);
        }
        else {
            this.callback.onPositioningResult(result, match);
        }
    }

    private void updateLocation(final NTPositioningResult result)
    {
        //  Get data from sensor.

        final NTLocationData location = result.getOrgGpsData();

        // Results without original GPS data, or without a location in it, leave the cache
        // unchanged.
        if (location == null) {
            return;
        }

        final NTGeoLocation geo = location.getLocation();
        if (geo == null) {
            return;
        }

        // Stored with this core's datum so getLastKnownLocation can convert it if needed later.
        this.lastLocationCache.setLocation(geo);
        this.lastLocationCache.setDatum(this.datum);
    }

    @Override
    public void applyDynamicSetting(final com.sysazo.libra.setting.LibraDynamicSetting setting)
    {
        final com.sysazo.components.positioning2.location.PositioningLocationManager.LocationOptions options = this.positioner.getLocationOptions();

        final com.sysazo.components.positioning2.location.LocationResource assistant;
        // Location correction uses the assistance resource only in CAR or BIKE mode with
        // assistance enabled; otherwise correction is disabled.
        if ((this.travelMode == TravelMode.CAR || this.travelMode == TravelMode.BIKE) && setting.isAssistanceEnabled())
        {
            assistant = this.assistant;
        }
        else {
            assistant = null;
        }

        if (assistant == null)
        {
            options.disableCorrection();
        }
        else {
            options.applyCorrection(assistant);
        }

        if (setting.isGyroscopeEnabled())
        {
            options.enableGyroscope();
        }
        else {
            options.disableGyroscope();
        }

        if (setting.isAccelerometerEnabled())
        {
            options.enableAccelerometer();
        }
        else {
            options.disableAccelerometer();
        }

        final com.sysazo.components.positioning2.location.AbstractLocationProvider provider = (com.sysazo.components.positioning2.location.AbstractLocationProvider) PersistenceUtil.cast(com.sysazo.components.positioning2.location.ScheduledLocationProvider.class, this.positioner.getProvider());

        // When no provider is returned, the sensors flag is not applied.
        if (provider != null) {
            provider.setSensorsEnabled(setting.isSensorsEnabled());
        }

        options.setLowPowerEnabled(setting.isLowPowerEnabled());
        // Map matching can be on only in CAR mode, whatever the setting says.
        options.setMapMatchingEnabled(this.travelMode == TravelMode.CAR && setting.isMapMatchingEnabled());

        final com.sysazo.components.positioning2.location.RouteMatchController controller = this.routeMatcher;

        // Without a matcher these values are not applied here; updateRoute reads them from the
        // dynamic setting when it creates one.
        if (controller != null)
        {
            controller.setCheckPassViaSpotEnabled(setting.isCheckPassViaSpotEnabled());
            controller.setMaxDistancePassedNearbyViaSpot(setting.getMaxDistancePassedNearbyViaSpot());
            controller.setCheckAwayFromViaSpotDistance(setting.getCheckAwayFromViaSpotDistance());
        }
    }

    @Override
    public void onMatchResult(final NTPositioningResult result, final NTRouteMatchResult match)
    {
        this.dispatchResult(result, match);
    }

    @Override
    public void onStateChanged(final LocationController.Provider provider, final boolean enabled)
    {
        final PositioningType type = PositioningType.fromProvider(provider);

        // Providers with no matching PositioningType are ignored.
        if (type == null) {
            return;
        }

        this.callback.onGuidanceUpdate(type, enabled);
    }

    @Override
    public void onResult(final NTPositioningResult result)
    {
        // Any result, with or without a location, marks a location as received.
        this.locationReceived = true;

        final NTMapMatchResult mapMatchResult = result.getMapMatchResult();

        if(null != mapMatchResult)
        {
            // Only a SUCCESS change-road result confirms the pending request; other results leave
            // it pending.
            if (mapMatchResult.getChangeRoadResult() == NTMapMatchResult.ChangeRoadResult.SUCCESS) {
                this.confirmRoadChange(mapMatchResult.getCondition());
            }
        }

        // The location is cached before the result is dispatched or sent for matching.
        this.updateLocation(result);

        final com.sysazo.components.positioning2.location.RouteMatchController controller = this.routeMatcher;

        // Without a route matcher the result goes out at once with no match. Otherwise it goes out
        // later from the matcher's onMatchResult callback.
        if (controller == null)
        {
            this.dispatchResult(result, null);
            return;
        }

        controller.requestMatch(result, this);
    }

    @Override
    public void onError(final com.sysazo.components.positioning2.location.PositioningLocationManager.ErrorKind error, final String message)
    {
        // CHANGE_ROAD_DISABLE and CHANGE_ROAD_NOT_FOUND fail the pending change with 1009 and
        // 1008; CHANGE_ROAD_PROCESSING is only logged and keeps the change pending; GPS_ERROR
        // stops via onStop; the two format errors forward their message with 1013 or 1027; all
        // other kinds are ignored.
        switch (error)
        {
            case CHANGE_ROAD_PROCESSING:
                Logger.warn(TAG2, "onPositioningError: Received CHANGE_ROAD_PROCESSING");
                break;
            case CHANGE_ROAD_DISABLE:
                this.failPendingRoadChange(1009);
                break;
            case CHANGE_ROAD_NOT_FOUND:
                this.failPendingRoadChange(1008);
                break;
            case GPS_ERROR:
                this.callback.onStop();
                break;
            case FAILED_MFORMAT_REQUEST:
                this.callback.onPositioningError(1013, message);
                break;
            case FAILED_SAVE_MFORMAT_CACHE:
                this.callback.onPositioningError(1027, message);
                break;
            default:
                break;
        }
    }

    @Override
    public void onOnRouteStateChanged(final NTRouteMatchResult.OnRouteState previous, final NTRouteMatchResult.OnRouteState current)
    {
        //  Ignore
    }

    @Override
    public void stopRouteMatching()
    {
        // The route is cleared before the reference is dropped, so the next updateRoute builds a
        // fresh controller.
        final com.sysazo.components.positioning2.location.RouteMatchController controller = this.routeMatcher;

        if (controller != null)
        {
            controller.clearRoute();
            this.routeMatcher = null;
        }
    }

    @Override
    void release()
    {
        // Route matching is stopped before the positioner it was created with is shut down.
        this.stopRouteMatching();

        if (this.positioner != null)
        {
            this.positioner.shutdown();
        }

        this.positioner = null;

        if (this.assistant != null)
        {
            this.assistant.destroy();
        }

        this.assistant = null;
    }

    @Override
    protected void applyStarterSetting(final com.sysazo.libra.setting.LibraStarterSetting setting)
    {
        //  Apply provider options.

        final com.sysazo.components.positioning2.location.AbstractLocationProvider provider = (com.sysazo.components.positioning2.location.AbstractLocationProvider) PersistenceUtil.cast(com.sysazo.components.positioning2.location.ScheduledLocationProvider.class, this.positioner.getProvider());

        if (provider != null)
        {
            // The starter setting turns GPS and fused sources on or off, and starts or cancels a
            // deferred start with fused based on the sensor-fusion flag.
            if (setting.isGpsEnabled())
            {
                provider.enableGps();
            }
            else {
                provider.disableGps();
            }

            if (setting.isFusedEnabled())
            {
                provider.enableFused();
            }
            else {
                provider.disableFused();
            }

            if (setting.isSensorFusionEnabled())
            {
                provider.deferStartWithFused();
            }
            else {
                provider.cancelDeferredStart();
            }
        }

        //  Cold start.

        NTGeoLocation last = this.getLastKnownLocation();

        // With no GPS fix and no cache, the setting's fallback location seeds the positioner for a
        // cold start.
        if (last == null) {
            last = setting.getFallbackLocation();
        }

        this.positioner.setLocation(last);
    }

    @Override
    protected void toggleSession()
    {
        // Only stops the positioner; resume and suspend both call this.
        this.positioner.stop();
    }

    /**
     * Rejects with code 1004 while another change is pending. The pending type is set before
     * the positioner's requestRoadChange. If that request returns false, the pending type is cleared again and code 9999
     * is reported.
     */
    @Override
    public boolean requestRoadChange(final RoadType type)
    {
        final RoadType pendingType = this.pendingRoadType;

        if (pendingType != null)
        {
            this.callback.onRoadChangeError(type, 1004);
            return false;
        }

        this.pendingRoadType = type;

        // Acceptance only means the request was queued; the outcome arrives later through onResult
        // or onError.
        if (this.positioner.requestRoadChange(type.toPositioningRoadType()))
        {
            return true;
        }

        this.pendingRoadType = null;
        this.callback.onRoadChangeError(type, 9999);
        return false;
    }

    @Override
    public void updateRoute(final com.sysazo.components.routesearch.route.RouteResultHolder holder, final NTRoutePosition position)
    {
        //  Convert route.

        final NTPositioningRoute route = toPositioningRoute(holder, position);

        // A holder without a route result is ignored, and any existing matcher keeps its route.
        if (null == route) {
            return;
        }

        //  Resources.

        final com.sysazo.components.positioning2.location.PositioningLocationManager positioner = this.positioner;

        // After release the positioner is null, so routes are ignored.
        if (positioner == null) {
            return;
        }

        //  Lazy load.

        com.sysazo.components.positioning2.location.RouteMatchController controller = this.routeMatcher;

        if (controller == null)
        {
            // The controller is built on the current positioner and receives the via-spot options
            // once from the stored dynamic setting; later changes reach it through
            // applyDynamicSetting.
            controller = new com.sysazo.components.positioning2.location.RouteMatchController(positioner);
            this.routeMatcher = controller;

            //  Apply config.

            final com.sysazo.libra.setting.LibraDynamicSetting config = (com.sysazo.libra.setting.LibraDynamicSetting) this.getDynamicSetting();

            controller.setCheckPassViaSpotEnabled(config.isCheckPassViaSpotEnabled());
            controller.setMaxDistancePassedNearbyViaSpot(config.getMaxDistancePassedNearbyViaSpot());
            controller.setCheckAwayFromViaSpotDistance(config.getCheckAwayFromViaSpotDistance());
        }

        //  Append route.

        controller.setRoute(route);
    }
}
