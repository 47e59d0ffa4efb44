/*
 * Value key for bus route requests, holding the chosen course types. Equality and hash code follow
 * the set, so keys built from sets with the same elements match as hash keys.
 */
package com.sysazo.components.map3.options.access.loader.common.value.busroute;

import app.traffic.model.MapTypes;

import java.util.Objects;
import java.util.Set;

/**
 * What a bus route request asks for: the course types to show.
 */
public final class NTBusRouteKey {
    private final Set<MapTypes.BusType> courseTypeSet;

    public NTBusRouteKey(Set<MapTypes.BusType> courseTypeSet) {
        this.courseTypeSet = courseTypeSet;
    }

    public Set<MapTypes.BusType> getCourseTypeSet() {
        return courseTypeSet;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTBusRouteKey)) {
            return false;
        }
        NTBusRouteKey other = (NTBusRouteKey) o;
        // Set equality ignores order, so {A, B} equals {B, A}; two null sets also match.
        return Objects.equals(courseTypeSet, other.courseTypeSet);
    }

    @Override
    public int hashCode() {
        return Objects.hash(courseTypeSet);
    }
}
