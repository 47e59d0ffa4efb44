/*
 * Contract for a location source that, once started on a looper, reports fixes to a listener and
 * keeps the latest one.
 */
package com.sysazo.components.positioning2.location;

import android.location.Location;
import android.os.Looper;

public interface LocationProvider {
    void start(TravelMode transportType, Looper looper, LocationProviderListener listener);

    void stop();

    void destroy();

    boolean isRunning();

    android.location.Location getLocation();
}
