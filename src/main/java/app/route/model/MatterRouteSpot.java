/*
 * Holds a route spot tied to a matter: a matter id plus the VisitRouteSpot it stands for. It
 * answers coordinate, name and the along-road flag by reading that visit spot, and
 * toVisitRouteSpot returns the stored visit spot itself. Equality, hashing and printing of the id
 * go through MatterId helpers rather than treating it as a plain long.
 */
package app.route.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.matter4.MatterId;
import geo.GeoCoordinate;

/**
 * [MatterRouteSpot] 案件経由地データクラスです。
 *
 * @param matterId 案件 id
 * @param visitRouteSpot ビジット経由地情報
 */
public final class MatterRouteSpot implements RouteSpot {
    public static final Companion Companion = new Companion(null);
    private final long matterId;
    /**
     * Holds the same value as matterId, because the constructor assigns both from one argument.
     */
    private final long matterIdCopy;
    private final VisitRouteSpot visitRouteSpot;

    /**
     * Only visitRouteSpot is null-checked. The id is a primitive long and is stored as given,
     * after create has run it through MatterId.identity.
     */
    private MatterRouteSpot(long matterId, VisitRouteSpot visitRouteSpot) {
        Intrinsics.checkNotNullParameter(visitRouteSpot, "visitRouteSpot");
        this.matterId = matterId;
        this.visitRouteSpot = visitRouteSpot;
        this.matterIdCopy = matterId;
    }

    /**
     * [Companion] MatterRouteSpot を生成するためのクラスです。
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * [create] MatterRouteSpot を生成します。
         *
         * @param matterId 案件 id
         * @param visitRouteSpot ビジット経由地情報
         */
        public final MatterRouteSpot create(long matterId, VisitRouteSpot visitRouteSpot) {
            Intrinsics.checkNotNullParameter(visitRouteSpot, "visitRouteSpot");
            // The id passes through MatterId.identity before construction; the trailing null fills
            // the marker slot of the public overload below.
            return new MatterRouteSpot(MatterId.identity(matterId), visitRouteSpot, null);
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public static final MatterRouteSpot create(long matterId, VisitRouteSpot visitRouteSpot) {
        return Companion.create(matterId, visitRouteSpot);
    }

    @Override
    public GeoCoordinate getCoordinate() {
        // Coordinate, name and flag are read from visitRouteSpot on each call, so matter spots
        // over equal visit spots report the same location.
        return visitRouteSpot.getCoordinate();
    }

    @Override
    public String getName() {
        return visitRouteSpot.getName();
    }

    @Override
    public boolean isSpotAlongSideEnabled() {
        return visitRouteSpot.isSpotAlongSideEnabled();
    }

    @Override
    public VisitRouteSpot toVisitRouteSpot() {
        return visitRouteSpot;
    }

    public final long getMatterId() {
        return matterId;
    }

    public final long getMatterIdCopy() {
        return matterIdCopy;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MatterRouteSpot)) {
            return false;
        }
        // Two matter spots are equal only if MatterId.areEqual accepts the ids and the wrapped
        // visit spots are equal under VisitRouteSpot.equals.
        boolean thisMatterId = MatterId.areEqual(matterId, ((MatterRouteSpot) other).matterId);
        return thisMatterId && Intrinsics.areEqual(visitRouteSpot, ((MatterRouteSpot) other).visitRouteSpot);
    }

    @Override
    public int hashCode() {
        // A two-part 31-chain; for example, id hash 7 and visit hash 3 give 7*31+3=220.
        int hashMatterId = MatterId.hashOf(matterId);
        return (hashMatterId * 31) + visitRouteSpot.hashCode();
    }

    @Override
    public String toString() {
        // The id is printed through MatterId.stringOf, not as a raw long.
        String resultMatterId = MatterId.stringOf(matterId);
        VisitRouteSpot resultVisitRouteSpot = visitRouteSpot;
        StringBuilder sb = new StringBuilder();
        sb.append("MatterRouteSpot(matterId=");
        sb.append(resultMatterId);
        sb.append(", visitRouteSpot=");
        sb.append(resultVisitRouteSpot);
        sb.append(')');
        return sb.toString();
    }

    public /* synthetic */ MatterRouteSpot(long matterId, VisitRouteSpot visitRouteSpot, DefaultConstructorMarker defaultConstructorMarker) {
        this(matterId, visitRouteSpot);
    }
}
