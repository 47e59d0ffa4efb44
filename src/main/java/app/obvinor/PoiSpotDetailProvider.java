/*
 * Wraps one non-null POI as a spot detail provider and creates a new SpotItemValue from it
 * whenever getSpotDetailValue is called. Equality and hashing depend only on the wrapped POI, so
 * providers over equal POIs compare equal and hash alike.
 */
package app.obvinor;

import biz.sysazo.fleet.value.AbsSpotDetailValue;
import biz.sysazo.fleet.value.SpotItemValue;
import kotlin.jvm.internal.Intrinsics;
import app.poi.Poi;

final class PoiSpotDetailProvider implements SpotDetailProvider {

    private final Poi poi;

    public PoiSpotDetailProvider(Poi poi) {
        Intrinsics.checkNotNullParameter(poi, "poi");
        this.poi = poi;
    }

    @Override
    public AbsSpotDetailValue getSpotDetailValue() {
        // Nothing is cached; every call builds a fresh value from the POI.
        return new SpotItemValue(poi);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PoiSpotDetailProvider)) {
            return false;
        }
        PoiSpotDetailProvider other = (PoiSpotDetailProvider) o;
        if (!Intrinsics.areEqual(poi, other.poi)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return poi.hashCode();
    }

    @Override
    public String toString() {
        return "ParameterizedPoiProvider(poi=" + poi + ")";
    }

}
