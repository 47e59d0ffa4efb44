/*
 * Holds one satellite's azimuth, elevation, signal strength, identifier and its almanac, ephemeris
 * and used-in-fix flags. The values come from either a GpsSatellite or an index into GnssStatus,
 * so both status paths produce the same type.
 */
package app.location4;

import android.location.GnssStatus;
import android.location.GpsSatellite;

public class SatelliteInfo {

    private float azimuth;
    private boolean hasAlmanac;
    private boolean hasEphemeris;
    private int prn;
    private float snr;
    private float elevation;
    private boolean usedInFix;

    /**
     * A null satellite leaves the -1 and false defaults.
     */
    public SatelliteInfo(GpsSatellite satellite) {
        this.azimuth = -1.0f;
        this.elevation = -1.0f;
        this.snr = -1.0f;
        this.prn = -1;
        this.hasAlmanac = false;
        this.hasEphemeris = false;
        this.usedInFix = false;
        if (satellite != null) {
            this.azimuth = satellite.getAzimuth();
            this.elevation = satellite.getElevation();
            this.snr = satellite.getSnr();
            this.prn = satellite.getPrn();
            this.hasAlmanac = satellite.hasAlmanac();
            this.hasEphemeris = satellite.hasEphemeris();
            this.usedInFix = satellite.usedInFix();
        }
    }

    /**
     * Reads entry index of status with no range check of its own; the carrier-to-noise density in
     * dB-Hz is stored as snr, and the satellite id is stored as prn.
     */
    public SatelliteInfo(GnssStatus status, int index) {
        this.azimuth = status.getAzimuthDegrees(index);
        this.elevation = status.getElevationDegrees(index);
        this.snr = status.getCn0DbHz(index);
        this.prn = status.getSvid(index);
        this.hasAlmanac = status.hasAlmanacData(index);
        this.hasEphemeris = status.hasEphemerisData(index);
        this.usedInFix = status.usedInFix(index);
    }

    public float getAzimuth() {
        return this.azimuth;
    }

    public float getElevation() {
        return this.elevation;
    }

    public int getPrn() {
        return this.prn;
    }

    public float getSnr() {
        return this.snr;
    }

    public boolean isUsedInFix() {
        return this.usedInFix;
    }

}
