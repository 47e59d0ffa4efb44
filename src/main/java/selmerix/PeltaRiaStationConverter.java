/*
 * Builds a domain Station from a decoded station response, passing its integer lat and lon through
 * Degree.Companion.fromMilliSecOrUnspecified and giving GeoCoordinate null as its third argument.
 */
package selmerix;

import geo.GeoCoordinate;
import app.map.orientation.Degree;
import app.station.Station;

public abstract class PeltaRiaStationConverter {
    public static final Station toDomain(PeltaRiaStationResponse peltaRiaStationResponse) {
        return new Station(peltaRiaStationResponse.getName(), new GeoCoordinate(Degree.Companion.fromMilliSecOrUnspecified(peltaRiaStationResponse.getLat()), Degree.Companion.fromMilliSecOrUnspecified(peltaRiaStationResponse.getLon()), null));
    }
}
