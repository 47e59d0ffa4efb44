package com.sysazo.libra.core;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.positioning.location.PositioningManager;

/**
 * Session callback that drives the location log and recording state of a PositioningManager.
 */
final class RoadMatchCondition extends PositioningSession.SessionCallback {
    private final PositioningManager positioning;

    RoadMatchCondition(NTDatum datum, PositioningManager engine) {
        super(datum);
        this.positioning = engine;
    }

    @Override
    public boolean handleStart(PositioningConfig config) {
        // The remote configuration is converted to this callback's datum before starting the log.
        return positioning.startLocationLog(config.getRemote().setDatum(datum));
    }

    @Override
    public boolean handleStop() {
        // Stops the location log that handleStart began; false when none was recording.
        return positioning.stopLocationLog();
    }
}
