/*
 * Captures the satellites from one status callback as a list of GpsSatelliteInfo, keeping the raw
 * platform status object alongside. Each constructor reads only its own source type, and the
 * isGnssSupported result decides whether the list is filled.
 */
package app.location;

import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SatelliteSnapshot {

    private final List satellites;
    private final GnssStatus gnssStatus;
    private final GpsStatus gpsStatus;

    public SatelliteSnapshot(GpsStatus status) {
        this.gpsStatus = status;
        this.gnssStatus = null;
        this.satellites = new ArrayList();
        // The list is filled from a legacy status only when isGnssSupported is false; otherwise it
        // stays empty.
        if (!LocationPermissions.isGnssSupported()) {
            Iterator iterator = status.getSatellites().iterator();

            while (iterator.hasNext()) {
                GpsSatellite next = (GpsSatellite) iterator.next();
                this.satellites.add(new GpsSatelliteInfo(next));
            }
        }
    }

    SatelliteSnapshot(GnssStatus status) {
        this.gpsStatus = null;
        this.gnssStatus = status;
        if (LocationPermissions.isGnssSupported()) {
            int count = status.getSatelliteCount();
            this.satellites = new ArrayList(count);

            // Adds one entry per satellite index, in index order.
            for (int i = 0; i < count; ++i) {
                this.satellites.add(new GpsSatelliteInfo(status, i));
            }
        } else {
            this.satellites = new ArrayList();
        }

    }

    /**
     * Returns the internal list itself, so changes a caller makes show up in this snapshot.
     */
    public List getSatellites() {
        return this.satellites;
    }
}
