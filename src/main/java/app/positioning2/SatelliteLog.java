/*
 * Holds one satellite's id, fix-use flag, azimuth, elevation, signal-to-noise value and
 * constellation type, and renders them as a six-column comma-separated fragment for a log line.
 * Values are fixed at construction. isUsedInFix lets callers filter satellites, and formatLog
 * builds the text. equals and hashCode compare the floats bit-wise, so the two agree with each
 * other.
 */
package app.positioning2;

import kotlin.jvm.internal.Intrinsics;

public final class SatelliteLog {

    private final int svId;
    private final boolean usedInFix;
    private final float azimuth;
    private final float elevation;
    private final float snr;
    private final int constellationType;

    public SatelliteLog(int svId, boolean usedInFix, float azimuth, float elevation, float snr, int constellationType) {
        this.svId = svId;
        this.usedInFix = usedInFix;
        this.azimuth = azimuth;
        this.elevation = elevation;
        this.snr = snr;
        this.constellationType = constellationType;
    }

    public final boolean isUsedInFix() {
        return this.usedInFix;
    }

    // Integer.MIN_VALUE and NaN mark missing values and are written as empty columns.
    public final String formatLog() {
        // Column order is svId, used flag, elevation, azimuth, snr, constellation, so elevation
        // comes before azimuth, unlike the constructor. For example, svId 12, used, elevation
        // 45.0, azimuth NaN, snr 30.5 and type 1 give "12,1,45.0,,30.5,1".
        StringBuilder builder = new StringBuilder();
        int svIdValue = this.svId;
        builder.append(svIdValue != Integer.MIN_VALUE ? String.valueOf(svIdValue) : "");
        // The flag has no missing state and is written as 1 or 0.
        builder.append(",").append(this.usedInFix ? "1" : "0");
        float elevationValue = this.elevation;
        builder.append(",").append(!Float.isNaN(elevationValue) ? String.valueOf(elevationValue) : "");
        float azimuthValue = this.azimuth;
        builder.append(",").append(!Float.isNaN(azimuthValue) ? String.valueOf(azimuthValue) : "");
        float snrValue = this.snr;
        builder.append(",").append(!Float.isNaN(snrValue) ? String.valueOf(snrValue) : "");
        int constellationValue = this.constellationType;
        builder.append(",").append(constellationValue != Integer.MIN_VALUE ? String.valueOf(constellationValue) : "");
        String log = builder.toString();
        Intrinsics.checkNotNullExpressionValue(log, "StringBuilder().apply {\n\u2026pend(ct)\n    }.toString()");
        return log;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SatelliteLog) {
                SatelliteLog satelliteLog = (SatelliteLog) obj;
                // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0,
                // matching the floatToIntBits values hashCode uses.
                if (this.svId == satelliteLog.svId && this.usedInFix == satelliteLog.usedInFix && Float.compare(this.azimuth, satelliteLog.azimuth) == 0 && Float.compare(this.elevation, satelliteLog.elevation) == 0 && Float.compare(this.snr, satelliteLog.snr) == 0 && this.constellationType == satelliteLog.constellationType) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = this.svId * 31;
        boolean used = this.usedInFix;
        // Folds each field with the 31 multiplier in declaration order; the flag contributes 1 or
        // 0.
        return ((((((((hash + (used ? 1 : used ? 1 : 0)) * 31) + Float.floatToIntBits(this.azimuth)) * 31) + Float.floatToIntBits(this.elevation)) * 31) + Float.floatToIntBits(this.snr)) * 31) + this.constellationType;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("NTPositioningLogSatelliteLog(svId=");
        builder.append(this.svId);
        builder.append(", usedInFix=");
        builder.append(this.usedInFix);
        builder.append(", azimuth=");
        builder.append(this.azimuth);
        builder.append(", elevation=");
        builder.append(this.elevation);
        builder.append(", snr=");
        builder.append(this.snr);
        builder.append(", constellationType=");
        builder.append(this.constellationType);
        builder.append(")");
        return builder.toString();
    }
}
