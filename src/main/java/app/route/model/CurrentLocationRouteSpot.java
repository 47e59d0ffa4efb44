/*
 * Holds an immutable route spot for the user's current position: a coordinate, an address name,
 * the along-road checkbox state and an optional heading. Callers use create, static or on
 * Companion, which null-checks the coordinate and name, wraps a non-null Float heading into a
 * SelfDirection and reaches the private constructor through its marker overload. equals, hashCode
 * and toString each cover all four fields. A null heading equals only another null heading and
 * hashes to 0.
 */
package app.route.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import geo.GeoCoordinate;
import app.map.orientation.SelfDirection;

/**
 * [RouteSpot] 現在地のルート経由地データクラスです。
 *
 * @param coordinate 現在地の座標
 * @param name 現在地の生値系住所
 * @param isSpotAlongSideEnabled 現在地-沿道チェックボックス
 * @param direction 現在地の方向
 */
public final class CurrentLocationRouteSpot implements RouteSpot {
    /**
     * Shared factory instance; the static create below forwards all its work to it.
     */
    public static final Companion Companion = new Companion(null);
    private final GeoCoordinate coordinate;
    private final SelfDirection direction;
    private final boolean isSpotAlongSideEnabled;
    private final String name;

    /**
     * direction is the only reference parameter left unchecked, so null here means the spot has no
     * heading.
     */
    private CurrentLocationRouteSpot(GeoCoordinate coordinate, String name, 
        boolean isSpotAlongSideEnabled, SelfDirection direction) {
        Intrinsics.checkNotNullParameter(coordinate, "coordinate");
        Intrinsics.checkNotNullParameter(name, "name");
        this.coordinate = coordinate;
        this.name = name;
        this.isSpotAlongSideEnabled = isSpotAlongSideEnabled;
        this.direction = direction;
    }

    /**
     * [Companion] CurrentLocationRouteSpot を生成するためのクラスです。
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * [create] CurrentLocationRouteSpot を生成します。
         *
         * @param coordinate 現在地の座標
         * @param name 現在地の生値系住所
         * @param isSpotAlongSideEnabled 現在地-沿道チェックボックス
         * @param direction 現在地の方向
         */
        public final CurrentLocationRouteSpot create(
            GeoCoordinate coordinate, String name, 
            boolean isSpotAlongSideEnabled, Float direction) {
            Intrinsics.checkNotNullParameter(coordinate, "coordinate");
            Intrinsics.checkNotNullParameter(name, "name");
            // A null direction stays null. Any other float goes through SelfDirection.constructor_impl and
            // then SelfDirection.box_impl. The trailing null fills the DefaultConstructorMarker slot of
            // the synthetic constructor.
            return new CurrentLocationRouteSpot(coordinate, name, isSpotAlongSideEnabled, 
                direction != null ? SelfDirection.box_impl(SelfDirection.constructor_impl(direction.floatValue())) : null, 
                null);
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Static entry point with the same checks and conversion as Companion.create, which does all
     * the work.
     */
    public static final CurrentLocationRouteSpot create(
        GeoCoordinate coordinate, String name, 
        boolean isSpotAlongSideEnabled, Float direction) {
        return Companion.create(coordinate, name, isSpotAlongSideEnabled, direction);
    }

    /**
     * Returns null when create received a null heading; otherwise it returns the boxed
     * SelfDirection built from the Float.
     */
    public final SelfDirection getDirection() {
        return direction;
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
        // Has no conversion of its own and delegates to the shared helper in
        // RouteSpot.DefaultImpls.
        return RouteSpot.DefaultImpls.defaultToVisitRouteSpot(this);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CurrentLocationRouteSpot)) {
            return false;
        }
        // Fields are compared in constructor order. areEqual tolerates null, so two spots without
        // a heading can be equal, while a spot with a heading never equals one without.
        boolean thisHash = Intrinsics.areEqual(coordinate, ((CurrentLocationRouteSpot) other).coordinate);
        return thisHash && 
            Intrinsics.areEqual(name, ((CurrentLocationRouteSpot) other).name) && 
            isSpotAlongSideEnabled == ((CurrentLocationRouteSpot) other).isSpotAlongSideEnabled && 
            Intrinsics.areEqual(direction, ((CurrentLocationRouteSpot) other).direction);
    }

    @Override
    public int hashCode() {
        // Uses a 31-multiplier chain over coordinate, name, flag and direction. For example,
        // coordinate hash 1, name hash 2, flag true and no heading give 1*31+2=33, then
        // 33*31+1=1024, then 1024*31+0=31744.
        int hash = (coordinate.hashCode() * 31) + name.hashCode();
        int hashIsSpotAlongSideEnabledBooleanPrimitiveType = isSpotAlongSideEnabled ? 1 : 0;
        hash = (hash * 31) + hashIsSpotAlongSideEnabledBooleanPrimitiveType;
        // Hashes the unboxed float through SelfDirection.hashCode_impl; a missing heading
        // contributes 0.
        int hashDirectionNullable = direction != null ? SelfDirection.hashCode_impl(direction.getValue()) : 0;
        return (hash * 31) + hashDirectionNullable;
    }

    @Override
    public String toString() {
        // Fields are copied to locals and appended in declaration order; a null heading prints as
        // the text null.
        GeoCoordinate resultCoordinate = coordinate;
        String resultName = name;
        boolean resultIsSpotAlongSideEnabled = isSpotAlongSideEnabled;
        SelfDirection resultDirection = direction;
        StringBuilder sb = new StringBuilder();
        sb.append("CurrentLocationRouteSpot(coordinate=");
        sb.append(resultCoordinate);
        sb.append(", name=");
        sb.append(resultName);
        sb.append(", isSpotAlongSideEnabled=");
        sb.append(resultIsSpotAlongSideEnabled);
        sb.append(", direction=");
        sb.append(resultDirection);
        sb.append(')');
        return sb.toString();
    }

    /**
     * Public marker overload used by Companion.create; the marker argument is ignored and
     * everything goes to the private constructor.
     */
    public /* synthetic */ CurrentLocationRouteSpot(GeoCoordinate coordinate, String name, 
        boolean isSpotAlongSideEnabled, SelfDirection direction, DefaultConstructorMarker defaultConstructorMarker) {
        this(coordinate, name, isSpotAlongSideEnabled, direction);
    }
}
