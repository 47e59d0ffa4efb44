/*
 * Holds one stored location as nullable boxed values, so a row with empty columns can be read back
 * as nulls; the entity fills in no defaults and only hands the values back through getters. The
 * static getDefault forwards to the companion's getDefault, which builds a new entity on every
 * call.
 */
package app.entity;

/**
 * A row of location_history_t. Row 1 holds the latest location; a fresh database is seeded with
 * the default one (Tokyo Station, no accuracy or direction).
 */
public final class LocationEntity {
    /**
     * The companion's constructor is private, so this is the only instance created.
     */
    public static final LocationEntityCompanion Companion = new LocationEntityCompanion();

    private final int id;
    private final Double latitude;
    private final Double longitude;
    private final Long time;
    private final Double accuracy;
    private final Integer direction;
    private final Integer orgDirection;

    public LocationEntity(int id, Double latitude, Double longitude, Long time, Double accuracy, Integer direction, Integer orgDirection) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
        this.accuracy = accuracy;
        this.direction = direction;
        this.orgDirection = orgDirection;
    }

    public static LocationEntity getDefault() {
        return Companion.getDefault();
    }

    public int getId() {
        return id;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Long getTime() {
        return time;
    }

    public Double getAccuracy() {
        return accuracy;
    }

    public Integer getDirection() {
        return direction;
    }

    public Integer getOrgDirection() {
        return orgDirection;
    }

    public static final class LocationEntityCompanion {
        private LocationEntityCompanion() {
        }

        public LocationEntity getDefault() {
            // Id 1 puts the default in the row for the latest location, and the time is read at
            // call time, so two calls give different timestamps.
            return new LocationEntity(1, 35.67766759, 139.76807247, System.currentTimeMillis(), -1.0, -1, -1);
        }
    }
}
