/*
 * Base for a positioning core that ties a PositioningSession to subclass hooks for settings, route
 * matching and road changes. Starter settings are staged by setStarterSetting and take effect only
 * at the next resume, which calls toggleSession, swaps in the staged setting and passes it to
 * applyStarterSetting. Dynamic settings are applied as soon as they are set. The running flag
 * guards suspend and resume, so a repeated call returns false and does nothing.
 * getLastKnownLocation prefers the GPS provider's last fix and otherwise falls back to a location
 * cached with its datum, converting between datums when they differ.
 */
package com.sysazo.libra.core;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import app.navigation.PositioningType;
import app.navigation.RoadType;
import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.positioning.location.NTPositioningData;
import com.sysazo.components.positioning2.location.NTPositioningResult;
import com.sysazo.components.positioning2.location.NTRouteMatchResult;
import com.sysazo.components.routesearch.route.NTRoutePosition;
import com.sysazo.libra.setting.AbsLibraDynamicSetting;
import com.sysazo.libra.setting.AbsLibraStarterSetting;
import logging.Logger;

public abstract class AbstractPositioningCore implements com.sysazo.libra.setting.SettingsAware
{
    private static final String TAG = Logger.getTag(AbstractPositioningCore.class);

    /**
     * Written by getLastKnownLocation and by subclasses on each new fix, always together with this
     * core's datum, so a later read can tell whether the stored point needs datum conversion.
     */
    final LocationStorage lastLocationCache;

    final TravelMode travelMode;
    protected final NTDatum datum;

    private final LocationManager locationManager;
    private final PositioningSession session;

    /**
     * Starts as a default instance, so resume has a setting to apply even if setStarterSetting was
     * never called.
     */
    private com.sysazo.libra.setting.LibraStarterSetting starterSetting = new com.sysazo.libra.setting.LibraStarterSetting();
    /**
     * Stays null until setDynamicSetting is called; getDynamicSetting passes this field to the
     * copy constructor in either case.
     */
    private com.sysazo.libra.setting.LibraDynamicSetting dynamicSetting;
    /**
     * Staged by setStarterSetting and consumed, then cleared, by the next resume.
     */
    private com.sysazo.libra.setting.LibraStarterSetting pendingStarterSetting;

    /**
     * True from a successful resume until the next successful suspend.
     */
    private boolean running;

    PositioningCallback callback;
    /**
     * Set by the subclass when a positioning result arrives; nothing here resets it.
     */
    boolean locationReceived;

    AbstractPositioningCore(final Context context, final TravelMode mode, final PositioningSession session, final NTDatum datum)
    {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.lastLocationCache = new LocationStorage(context);

        this.travelMode = mode;
        this.session = session;
        this.datum = datum;
    }

    public final void stopSession()
    {
        this.session.stop();
    }

    protected abstract void applyDynamicSetting(final com.sysazo.libra.setting.LibraDynamicSetting setting);

    public final boolean isLocationReceived()
    {
        return locationReceived;
    }

    public abstract void stopRouteMatching();

    abstract void release();

    protected abstract void applyStarterSetting(final com.sysazo.libra.setting.LibraStarterSetting setting);

    protected abstract void toggleSession();

    protected final NTGeoLocation getLastKnownLocation()
    {
        try
        {
            // Location access can throw, for example a SecurityException without location
            // permission, which the RuntimeException handler below logs before falling back to the
            // cache.
            final Location geo = this.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            if (geo != null)
            {
                NTGeoLocation loc = new NTGeoLocation(geo.getLatitude(), geo.getLongitude());

                // Android fixes are WGS84, so they are converted only when this core works in the
                // Tokyo datum; the cache then stores the converted point with this core's datum.
                if (datum == NTDatum.TOKYO)
                {
                    loc = NTLocationUtil.changedLocationTokyo(loc);
                }

                this.lastLocationCache.setLocation(loc);
                this.lastLocationCache.setDatum(this.datum);
                return loc;
            }
        }
        catch (final RuntimeException e)
        {
            Logger.warnThrowableOnly(TAG, e);
        }

        // Reached when there was no GPS fix or the lookup threw; a null cache entry is returned as
        // null.
        NTGeoLocation loc = this.lastLocationCache.getLocation();

        // A cached point stored under another datum is converted to this core's datum: for
        // example, a WGS entry read by a Tokyo core goes through changedLocationTokyo, and any
        // other mismatch goes through changedLocationWGS.
        if (loc != null && this.datum != this.lastLocationCache.getDatum())
        {
            if (this.datum == NTDatum.TOKYO)
            {
                loc = NTLocationUtil.changedLocationTokyo(loc);
            }
            else {
                loc = NTLocationUtil.changedLocationWGS(loc);
            }
        }

        return loc;
    }

    public final boolean isSessionActive()
    {
        return this.session.isActive();
    }

    public abstract boolean requestRoadChange(final RoadType type);

    public final void setCallback(final PositioningCallback callback)
    {
        this.callback = callback;

        // The callback doubles as the session listener, because PositioningCallback extends
        // SessionListener.
        this.session.registerListener(callback);
    }

    public abstract void updateRoute(final com.sysazo.components.routesearch.route.RouteResultHolder holder, final NTRoutePosition position);

    public final boolean resume()
    {
        //  Check state.

        if (this.running) {
            // Already running: neither toggleSession nor applyStarterSetting is called.
            return false;
        }

        //  Toggle.

        this.toggleSession();

        //  Restart setting.

        final com.sysazo.libra.setting.LibraStarterSetting setting = this.pendingStarterSetting;

        // A staged setting replaces the current one once; later resumes reapply the same setting
        // until another one is staged.
        if (setting != null)
        {
            this.starterSetting = setting;
            this.pendingStarterSetting = null;
        }

        // Marked running before the setting is applied, so a suspend issued from inside
        // applyStarterSetting is not rejected.
        this.running = true;

        //  Apply setting.

        this.applyStarterSetting(this.starterSetting);

        return true;
    }

    public final boolean requestStart(final PositioningConfig config)
    {
        // Short-circuits: an active session reports true without calling start; otherwise the
        // result of start is returned.
        return this.session.isActive() || this.session.start(config);
    }

    @Override
    public final void setDynamicSetting(final AbsLibraDynamicSetting setting)
    {
        // The cast throws ClassCastException if the caller passes another AbsLibraDynamicSetting
        // subtype.
        this.dynamicSetting = new com.sysazo.libra.setting.LibraDynamicSetting((com.sysazo.libra.setting.LibraDynamicSetting) setting);

        this.applyDynamicSetting(this.dynamicSetting);
    }

    @Override
    public final void setStarterSetting(final AbsLibraStarterSetting setting)
    {
        // Only staged here; nothing is applied until the next resume.
        this.pendingStarterSetting = new com.sysazo.libra.setting.LibraStarterSetting((com.sysazo.libra.setting.LibraStarterSetting) setting);
    }

    public final boolean suspend()
    {
        if (!this.running) {
            // Not running: toggleSession is skipped.
            return false;
        }

        this.running = false;

        // Both suspend and resume call toggleSession, after running has been cleared here or
        // before it is set in resume.
        this.toggleSession();

        return true;
    }

    @Override
    public final AbsLibraDynamicSetting getDynamicSetting()
    {
        return new com.sysazo.libra.setting.LibraDynamicSetting(this.dynamicSetting);
    }

    /**
     * Receiver of positioning results, errors, road-change outcomes and provider state changes,
     * all delivered from the subclass.
     */
    interface PositioningCallback extends PositioningSession.SessionListener
    {
        void onPositioningResult(final NTPositioningResult result, final NTRouteMatchResult match);

        void onRoadChangeError(final RoadType type, final int code);
        void onPositioningData(final NTPositioningData data);
        void onStop();
        void onStateChanged(final boolean changed);

        void onPositioned(final NTPositioningResult result);
        void onPositioningError(final int code, final String message);
        void onRoadChangeResult(final RoadType type);
        void onGuidanceUpdate(final PositioningType type, final boolean active);
    }
}
