/*
 * Wraps one non-null station as a spot detail provider and builds a new StationItemValue from it
 * on each getSpotDetailValue call. Equality and hashing depend only on the wrapped station, so
 * providers over equal stations compare equal and hash alike.
 */
package app.obvinor;

import biz.sysazo.fleet.value.AbsSpotDetailValue;
import biz.sysazo.fleet.value.StationItemValue;
import kotlin.jvm.internal.Intrinsics;
import app.station.Station;

final class StationSpotDetailProvider implements SpotDetailProvider {

    private final Station station;

    public StationSpotDetailProvider(Station station) {
        Intrinsics.checkNotNullParameter(station, "station");
        this.station = station;
    }

    @Override
    public AbsSpotDetailValue getSpotDetailValue() {
        // Nothing is cached, so each call returns a distinct value object.
        return new StationItemValue(station);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StationSpotDetailProvider)) {
            return false;
        }
        StationSpotDetailProvider other = (StationSpotDetailProvider) o;
        if (!Intrinsics.areEqual(station, other.station)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return station.hashCode();
    }

    @Override
    public String toString() {
        return "ParameterizedStationProvider(station=" + station + ")";
    }

}
