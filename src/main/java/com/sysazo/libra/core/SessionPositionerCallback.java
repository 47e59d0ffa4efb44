/*
 * Session callback that controls logging on a PositioningLocationManager: start sets smoothing
 * from the config's enabled flag, turns on result logging in debug mode, and reports whether
 * sensor logging started with this callback's datum; stop disables logs and reports whether sensor
 * logging stopped.
 */
package com.sysazo.libra.core;

import com.sysazo.components.common.location.NTDatum;

final class SessionPositionerCallback extends PositioningSession.SessionCallback
{
    private final com.sysazo.components.positioning2.location.PositioningLocationManager positioner;

    SessionPositionerCallback(final NTDatum datum, final com.sysazo.components.positioning2.location.PositioningLocationManager positioner)
    {
        super(datum);

        this.positioner = positioner;
    }

    @Override
    public boolean handleStart(final PositioningConfig config)
    {
        this.positioner.getLocationOptions().setSmoothingEnabled(config.isEnabled());

        if (config.isDebug())
        {
            this.positioner.enableResultLog(config.getFileCache().setMaxFileSize(-1));
        }

        // The return value decides whether PositioningSession marks itself active.
        return this.positioner.enableSensorLog(config.getRemote().setDatum(this.datum));
    }

    @Override
    public boolean handleStop()
    {
        this.positioner.disableLogs();

        // A false result leaves the session marked active.
        return this.positioner.stopSensorLog();
    }
}
