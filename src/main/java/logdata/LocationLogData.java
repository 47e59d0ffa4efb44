/*
 * Holds one fix's time, source, coordinates, motion values, error estimates and satellites, and
 * toLogString writes them as one comma-separated line in a fixed column order.
 */
package logdata;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.Date;
import java.util.List;

import app.logformat.AppLog;
import app.positioning2.AppComponents;
import app.positioning2.LogData;
import app.positioning2.SatelliteLog;

/**
 * One location fix as the positioning log keeps it, rendered as a comma-separated sensor line.
 * NaN marks a missing value and is written as an empty column.
 */
public final class LocationLogData implements LogData {

    private final long timestamp;
    private final CacheState source;
    private final NTGeoLocation location;
    private final float direction;
    private final float speed;
    private final float altitude;
    private final float directionError;
    private final float accuracy;
    private final float speedError;
    private final List<SatelliteLog> satellites;

    public LocationLogData(long timestamp, CacheState source, NTGeoLocation location, float direction,
                           float speed, float altitude, float directionError, float accuracy,
                           float speedError, List<SatelliteLog> satellites) {
        this.timestamp = timestamp;
        this.source = source;
        this.location = location;
        this.direction = direction;
        this.speed = speed;
        this.altitude = altitude;
        this.directionError = directionError;
        this.accuracy = accuracy;
        this.speedError = speedError;
        this.satellites = satellites;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toLogString() {
        StringBuilder builder = new StringBuilder();
        // Column order: date, sensor component code, source code, latitude, longitude, direction,
        // speed, altitude, direction error, accuracy, speed error, satellite count, then one
        // column per satellite.
        builder.append(AppLog.Companion.formatDate(new Date(timestamp)));
        builder.append(",").append(AppComponents.SENSOR.getCode());
        // A null source writes the code of CacheState.UNKNOWN, so this column is never empty.
        builder.append(",").append(source != null ? source.getCode() : CacheState.UNKNOWN.getCode());
        // A null location leaves both coordinate columns empty but keeps their commas, so the
        // later columns stay in place.
        builder.append(",").append(location != null ? String.valueOf(location.getLatitude()) : "");
        builder.append(",").append(location != null ? String.valueOf(location.getLongitude()) : "");
        append(builder, direction);
        append(builder, speed);
        append(builder, altitude);
        append(builder, directionError);
        append(builder, accuracy);
        append(builder, speedError);
        // The count comes before the variable-length satellite part, so a reader knows how many
        // columns follow; a null list writes 0 and nothing after it.
        builder.append(",").append(satellites != null ? satellites.size() : 0);
        if (satellites != null) {
            for (SatelliteLog satellite : satellites) {
                builder.append(",").append(satellite.formatLog());
            }
        }
        return builder.toString();
    }

    private static void append(StringBuilder builder, float value) {
        // A NaN, such as an unknown altitude, becomes an empty column, giving ",," in the line;
        // other values use String.valueOf, so 12.5f writes 12.5.
        builder.append(",").append(Float.isNaN(value) ? "" : String.valueOf(value));
    }
}
