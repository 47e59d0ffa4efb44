package app.matter;

import app.entity.LocationEntity;
import app.flow2.DateTimeConverter;
import app.map.orientation.Degree;
import app.map.orientation.SelfDirection;
import geo.GeoCoordinate;
import geo.SelfLocation;

/**
 * The stored location as the own-position snapshot: degrees become milliseconds of arc, and -1
 * (unknown) accuracy or direction and a missing time are left out, as the positioning side reads
 * them.
 */
public final class LocationEntityMapper {
    private LocationEntityMapper() {
    }

    public static SelfLocation toLocationModel(LocationEntity entity) {
        Double latitude = entity.getLatitude();
        Double longitude = entity.getLongitude();
        GeoCoordinate coordinate = GeoCoordinate.of(
                Degree.Companion.fromDegrees(latitude == null ? -1.0 : latitude),
                Degree.Companion.fromDegrees(longitude == null ? -1.0 : longitude));
        Integer direction = entity.getDirection();
        Double accuracy = entity.getAccuracy();
        Long time = entity.getTime();
        return new SelfLocation(
                coordinate,
                SelfDirection.constructor_impl(direction == null || direction == -1 ? 0f : direction),
                accuracy == null || accuracy == -1.0 ? null : accuracy.floatValue(),
                time == null ? null : DateTimeConverter.fromEpochMillis(time),
                null);
    }
}
