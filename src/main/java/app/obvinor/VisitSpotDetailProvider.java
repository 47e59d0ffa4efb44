/*
 * Wraps one non-null visit as a spot detail provider and builds a new VisitValue from it on each
 * getSpotDetailValue call. Equality and hashing depend only on the wrapped visit, so providers
 * over equal visits compare equal and hash alike.
 */
package app.obvinor;

import biz.sysazo.fleet.value.AbsSpotDetailValue;
import biz.sysazo.fleet.value.VisitValue;
import kotlin.jvm.internal.Intrinsics;
import app.visit2.Visit;

final class VisitSpotDetailProvider implements SpotDetailProvider {

    private final Visit visit;

    public VisitSpotDetailProvider(Visit visit) {
        Intrinsics.checkNotNullParameter(visit, "visit");
        this.visit = visit;
    }

    @Override
    public AbsSpotDetailValue getSpotDetailValue() {
        // Nothing is cached, so each call returns a distinct value object.
        return new VisitValue(visit);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VisitSpotDetailProvider)) {
            return false;
        }
        VisitSpotDetailProvider other = (VisitSpotDetailProvider) o;
        if (!Intrinsics.areEqual(visit, other.visit)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return visit.hashCode();
    }

    @Override
    public String toString() {
        return "ParameterizedVisitProvider(visit=" + visit + ")";
    }

}
