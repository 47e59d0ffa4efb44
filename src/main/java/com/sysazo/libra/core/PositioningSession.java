/*
 * Tracks whether a positioning session is active and delegates starting and stopping to a
 * SessionCallback, which also holds the datum and the listener set through registerListener. The
 * active flag changes only when the callback reports success, and start while active or stop while
 * inactive returns false without calling it.
 */
package com.sysazo.libra.core;

import com.sysazo.components.common.location.NTDatum;

class PositioningSession
{
    private final SessionCallback callback;

    private boolean active;

    PositioningSession(final SessionCallback callback)
    {
        this.callback = callback;
    }

    boolean isActive()
    {
        return this.active;
    }

    void registerListener(final SessionListener listener)
    {
        this.callback.setListener(listener);
    }

    boolean start(final PositioningConfig config)
    {
        if (this.active)
        {
            return false;
        }

        // A failed start leaves the session inactive, so start can be retried.
        if (!this.callback.handleStart(config))
        {
            return false;
        }

        this.active = true;
        return true;
    }

    boolean stop()
    {
        if (!this.active)
        {
            return false;
        }

        // A failed stop leaves the session active.
        if (!this.callback.handleStop())
        {
            return false;
        }

        this.active = false;
        return true;
    }

    static abstract class SessionCallback
    {
        final NTDatum datum;

        /**
         * Replaced on each registerListener call.
         */
        SessionListener listener;

        SessionCallback(final NTDatum datum)
        {
            this.datum = datum;
        }

        void setListener(final SessionListener listener)
        {
            this.listener = listener;
        }

        abstract boolean handleStart(final PositioningConfig config);
        abstract boolean handleStop();
    }

    /**
     * Marker type with no methods; PositioningCallback extends it so one object serves both roles.
     */
    interface SessionListener
    {
    }
}
