/*
 * Holds a route spot for an office delivery stop. Besides coordinate, address name and along-road
 * flag, it carries an office id, a delivery target date and a delivery order number. Instances
 * come from create, static or on Companion, which null-checks the reference arguments, runs the id
 * through OfficeId.identity and reaches the private constructor via its marker overload. equals,
 * hashCode and toString cover all six fields, using OfficeId helpers for the id.
 */
package app.route.model;

import java.time.LocalDate;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import office.OfficeId;
import geo.GeoCoordinate;

/**
 * [OfficeRouteSpot] スケジュールの経由地経由データクラスです。
 *
 * @param coordinate 座標
 * @param name 生値系住所
 * @param isSpotAlongSideEnabled チェックボックス情報
 * @param officeId オフィス ID
 * @param deliveryTargetDate 配送対象日
 * @param deliveryOrder 配送順
 */
public final class OfficeRouteSpot implements RouteSpot {
    public static final Companion Companion = new Companion(null);
    private final GeoCoordinate coordinate;
    /**
     * Stored as given, with no range check, so zero or negative orders pass through unchanged.
     */
    private final int deliveryOrder;
    private final LocalDate deliveryTargetDate;
    private final boolean isSpotAlongSideEnabled;
    /**
     * Raw long id; compare, hash and print it through the OfficeId helpers, not as a plain number.
     */
    private final long officeId;
    private final String name;

    /**
     * Null-checks coordinate, name and date here as well as in create, since the public marker
     * overload calls this constructor directly.
     */
    private OfficeRouteSpot(GeoCoordinate coordinate, String name, 
        boolean isSpotAlongSideEnabled, long officeId, 
        LocalDate deliveryTargetDate, int deliveryOrder) {
        Intrinsics.checkNotNullParameter(coordinate, "coordinate");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(deliveryTargetDate, "deliveryTargetDate");
        this.coordinate = coordinate;
        this.name = name;
        this.isSpotAlongSideEnabled = isSpotAlongSideEnabled;
        this.officeId = officeId;
        this.deliveryTargetDate = deliveryTargetDate;
        this.deliveryOrder = deliveryOrder;
    }

    /**
     * [Companion] OfficeRouteSpot を生成するためのクラスです。
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * [create] OfficeRouteSpot を生成します。
         *
         * @param geoCoordinate 座標
         * @param name 生値系住所
         * @param isSpotAlongSideEnabled チェックボックス情報
         * @param officeId オフィス ID
         * @param deliveryTargetDate 配送対象日
         * @param deliveryOrder 配送順
         */
        public final OfficeRouteSpot create(
            GeoCoordinate geoCoordinate, String name, 
            boolean isSpotAlongSideEnabled, long officeId, 
            LocalDate deliveryTargetDate, int deliveryOrder) {
            // The coordinate is checked under the name geoCoordinate, so a failure raised here
            // reports that name, while one raised in the constructor says coordinate.
            Intrinsics.checkNotNullParameter(geoCoordinate, "geoCoordinate");
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(deliveryTargetDate, "deliveryTargetDate");
            // The id goes through OfficeId.identity before being stored; the date and
            // deliveryOrder are passed unchanged.
            return new OfficeRouteSpot(geoCoordinate, name, 
                isSpotAlongSideEnabled, OfficeId.identity(officeId), 
                deliveryTargetDate, deliveryOrder, null);
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Static entry point; all checks and id conversion happen in Companion.create.
     */
    public static final OfficeRouteSpot create(
        GeoCoordinate coordinate, String name, 
        boolean isSpotAlongSideEnabled, long officeId, 
        LocalDate deliveryTargetDate, int deliveryOrder) {
        return Companion.create(coordinate, name, isSpotAlongSideEnabled, 
            officeId, deliveryTargetDate, deliveryOrder);
    }

    public final LocalDate getDeliveryTargetDate() {
        return deliveryTargetDate;
    }

    public final int getDeliveryOrder() {
        return deliveryOrder;
    }
    public final long getOfficeId() {
        return officeId;
    }
    @Override
    public boolean isSpotAlongSideEnabled() {
        return isSpotAlongSideEnabled;
    }

    @Override
    public GeoCoordinate getCoordinate() {
        return coordinate;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public VisitRouteSpot toVisitRouteSpot() {
        // Uses the shared RouteSpot.DefaultImpls helper.
        return RouteSpot.DefaultImpls.defaultToVisitRouteSpot(this);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OfficeRouteSpot)) {
            return false;
        }
        boolean thisHash = Intrinsics.areEqual(coordinate, ((OfficeRouteSpot) other).coordinate);
        // This is computed before the && chain, so OfficeId.areEqual runs even when the
        // coordinates already differ.
        boolean equalsOfficeId = OfficeId.areEqual(officeId, ((OfficeRouteSpot) other).officeId);
        return thisHash && 
            Intrinsics.areEqual(name, ((OfficeRouteSpot) other).name) && 
            isSpotAlongSideEnabled == ((OfficeRouteSpot) other).isSpotAlongSideEnabled && 
            equalsOfficeId && 
            Intrinsics.areEqual(deliveryTargetDate, ((OfficeRouteSpot) other).deliveryTargetDate) && 
            deliveryOrder == ((OfficeRouteSpot) other).deliveryOrder;
    }

    @Override
    public int hashCode() {
        // Uses a 31-chain in constructor order. For example, with every part hashing to 1 except a
        // false flag: 1*31+1=32, 32*31+0=992, 992*31+1=30753, 30753*31+1=953344, and finally
        // 953344*31+1=29553665.
        int hash = (coordinate.hashCode() * 31) + name.hashCode();
        int hashIsSpotAlongSideEnabledBooleanPrimitiveType = isSpotAlongSideEnabled ? 1 : 0;
        hash = (hash * 31) + hashIsSpotAlongSideEnabledBooleanPrimitiveType;
        int hashOfficeId = OfficeId.hashOf(officeId);
        hash = (hash * 31) + hashOfficeId;
        hash = (hash * 31) + deliveryTargetDate.hashCode();
        int hashDeliveryOrderInt = deliveryOrder;
        // Integer.hashCode returns the int itself, so the order contributes its raw value.
        return (hash * 31) + Integer.hashCode(hashDeliveryOrderInt);
    }

    @Override
    public String toString() {
        GeoCoordinate resultCoordinate = coordinate;
        String resultName = name;
        boolean resultIsSpotAlongSideEnabled = isSpotAlongSideEnabled;
        // The id is printed via OfficeId.stringOf, and the date uses the ISO form of
        // LocalDate.toString.
        String resultOfficeId = OfficeId.stringOf(officeId);
        LocalDate resultDeliveryTargetDate = deliveryTargetDate;
        int resultDeliveryOrder = deliveryOrder;
        StringBuilder sb = new StringBuilder();
        sb.append("OfficeRouteSpot(coordinate=");
        sb.append(resultCoordinate);
        sb.append(", name=");
        sb.append(resultName);
        sb.append(", isSpotAlongSideEnabled=");
        sb.append(resultIsSpotAlongSideEnabled);
        sb.append(", officeId=");
        sb.append(resultOfficeId);
        sb.append(", deliveryTargetDate=");
        sb.append(resultDeliveryTargetDate);
        sb.append(", deliveryOrder=");
        sb.append(resultDeliveryOrder);
        sb.append(')');
        return sb.toString();
    }

    /**
     * Public marker overload used by Companion.create; the marker argument is ignored.
     */
    public /* synthetic */ OfficeRouteSpot(GeoCoordinate coordinate, String name, 
        boolean isSpotAlongSideEnabled, long officeId, 
        LocalDate deliveryTargetDate, int deliveryOrder,
        DefaultConstructorMarker defaultConstructorMarker) {
        this(coordinate, name, isSpotAlongSideEnabled, officeId, 
            deliveryTargetDate, deliveryOrder);
    }
}
