/*
 * Holds one satellite's readings taken from either a legacy GpsSatellite or one index of a
 * GnssStatus. The getters then read the same way for both sources.
 */
package app.location;

import android.location.GnssStatus;
import android.location.GpsSatellite;

public class GpsSatelliteInfo {
    private float azimuth;
    private int constellation;
    private float elevation;
    private boolean hasAlmanac;
    private boolean hasEphemeris;
    private int prn;
    private float snr;
    private boolean usedInFix;

    public GpsSatelliteInfo(GpsSatellite satellite) {
        this.prn = satellite.getPrn();
        this.usedInFix = satellite.usedInFix();
        this.azimuth = satellite.getAzimuth();
        this.elevation = satellite.getElevation();
        this.snr = satellite.getSnr();
        // The legacy object carries no constellation type, so it is stored as 0.
        this.constellation = 0;
        this.hasAlmanac = satellite.hasAlmanac();
        this.hasEphemeris = satellite.hasEphemeris();
    }

    /**
     * index must lie from 0 to the status's getSatelliteCount() minus one. When isGnssSupported
     * returns false, every field keeps its Java default of 0 or false.
     */
    public GpsSatelliteInfo(GnssStatus status, int index) {
        if (LocationPermissions.isGnssSupported()) {
            // The svid goes into the prn field and the C/N0 in dB-Hz goes into the snr field, so
            // one set of getters serves both constructors.
            this.prn = status.getSvid(index);
            this.usedInFix = status.usedInFix(index);
            this.azimuth = status.getAzimuthDegrees(index);
            this.elevation = status.getElevationDegrees(index);
            this.snr = status.getCn0DbHz(index);
            this.constellation = status.getConstellationType(index);
            this.hasAlmanac = status.hasAlmanacData(index);
            this.hasEphemeris = status.hasEphemerisData(index);
        }

    }

    public float getAzimuth() {
        return this.azimuth;
    }

    public int getConstellationType() {
        return this.constellation;
    }

    public float getElevation() {
        return this.elevation;
    }

    public float getSnr() {
        return this.snr;
    }

    public int getPrn() {
        return this.prn;
    }

    public boolean isUsedInFix() {
        return this.usedInFix;
    }
}
