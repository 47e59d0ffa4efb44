/*
 * Groups a visit id with two required coordinates, a main one and a parking one. The id is kept as
 * a raw long, and equals, hashCode and toString pass it through VisitId's static helpers rather
 * than using the long directly, so those helpers decide how ids compare, hash and print. The two
 * coordinates are compared with their own equals.
 */
package visit.args;

import app.visit3.VisitId;

import geo.GeoCoordinate;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VisitUpdateLocationArgs {

    private final long visitId;
    @NotNull
    private final GeoCoordinate coordinate;
    @NotNull
    private final GeoCoordinate parkingCoordinate;

    public final long getVisitId() {
        return this.visitId;
    }

    @NotNull
    public final GeoCoordinate getCoordinate() {
        return this.coordinate;
    }

    @NotNull
    public final GeoCoordinate getParkingCoordinate() {
        return this.parkingCoordinate;
    }

    public VisitUpdateLocationArgs(final long visitId,
                                    @NotNull final GeoCoordinate coordinate,
                                    @NotNull final GeoCoordinate parkingCoordinate) {
        Intrinsics.checkNotNullParameter(coordinate, "coordinate");
        Intrinsics.checkNotNullParameter(parkingCoordinate, "parkingCoordinate");
        this.visitId = visitId;
        this.coordinate = coordinate;
        this.parkingCoordinate = parkingCoordinate;
    }

    // Public entry point; the marker parameter is not used.
    public VisitUpdateLocationArgs(long visitId,
                                   GeoCoordinate coordinate,
                                   GeoCoordinate parkingCoordinate,
                                   DefaultConstructorMarker constructorMarker) {
        this(visitId, coordinate, parkingCoordinate);
    }

    public boolean equals(@Nullable final Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof VisitUpdateLocationArgs)) {
            return false;
        } else {
            final VisitUpdateLocationArgs that = (VisitUpdateLocationArgs) other;
            // Ids are compared through VisitId.valuesEqual, not ==, which matches the id hash used
            // in hashCode.
            if (!VisitId.valuesEqual(this.visitId, that.visitId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.coordinate, that.coordinate)) {
                return false;
            } else if (!Intrinsics.areEqual(this.parkingCoordinate, that.parkingCoordinate)) {
                return false;
            }
            return true;
        }
    }

    public int hashCode() {
        // The hash is (id hash * 31 + coordinate hash) * 31 + parking hash. The id hash comes from
        // VisitId.hashCodeOf, so it agrees with the equality rule above.
        int result = VisitId.hashCodeOf(this.visitId);
        result = result * 31 + this.coordinate.hashCode();
        result = result * 31 + this.parkingCoordinate.hashCode();
        return result;
    }

    @NotNull
    public String toString() {
        // The id text comes from VisitId.toStringOf, so it prints in VisitId's format rather than
        // as a bare long.
        @NotNull final String visitId = VisitId.toStringOf(this.visitId);
        @NotNull final GeoCoordinate coordinate = this.coordinate;
        @NotNull final GeoCoordinate parkingCoordinate = this.parkingCoordinate;
        return "VisitUpdateLocationArgs(visitId=" + visitId + ", coordinate=" + coordinate + ", parkingCoordinate=" + parkingCoordinate + ")";
    }

}
