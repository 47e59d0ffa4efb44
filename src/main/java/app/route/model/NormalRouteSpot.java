/*
 * Holds a plain route spot with only a coordinate, an address name and the along-road flag. It is
 * built directly through its public constructor, with no factory and no id. equals, hashCode and
 * toString all cover exactly these three fields.
 */
package app.route.model;

import kotlin.jvm.internal.Intrinsics;

import geo.GeoCoordinate;

/**
 * [NormalRouteSpot] 通常の経由地経由データクラスです。
 *
 * @param coordinate 座標
 * @param name 生値系住所
 * @param isSpotAlongSideEnabled チェックボックス情報
 */
public final class NormalRouteSpot implements RouteSpot {
    private final GeoCoordinate coordinate;
    private final String name;
    private final boolean isSpotAlongSideEnabled;


    /**
     * Rejects a null coordinate or name with the Kotlin parameter check, so hashCode below can
     * call both without null guards.
     */
    public NormalRouteSpot(GeoCoordinate coordinate, String name, boolean isSpotAlongSideEnabled) {
        Intrinsics.checkNotNullParameter(coordinate, "coordinate");
        Intrinsics.checkNotNullParameter(name, "name");
        this.coordinate = coordinate;
        this.name = name;
        this.isSpotAlongSideEnabled = isSpotAlongSideEnabled;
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
        // Delegates to the shared RouteSpot.DefaultImpls helper instead of building its own visit
        // spot.
        return RouteSpot.DefaultImpls.defaultToVisitRouteSpot(this);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NormalRouteSpot)) {
            return false;
        }
        // Fields are compared in constructor order, with the flag compared as a primitive.
        boolean thisHash = Intrinsics.areEqual(coordinate, ((NormalRouteSpot) other).coordinate);
        return thisHash && 
            Intrinsics.areEqual(name, ((NormalRouteSpot) other).name) && 
            isSpotAlongSideEnabled == ((NormalRouteSpot) other).isSpotAlongSideEnabled;
    }

    @Override
    public int hashCode() {
        // For example, coordinate hash 2, name hash 5 and flag false give 2*31+5=67, then
        // 67*31+0=2077.
        int hash = (coordinate.hashCode() * 31) + name.hashCode();
        int hashIsSpotAlongSideEnabledBooleanPrimitiveType = isSpotAlongSideEnabled ? 1 : 0;
        return (hash * 31) + hashIsSpotAlongSideEnabledBooleanPrimitiveType;
    }

    @Override
    public String toString() {
        GeoCoordinate resultCoordinate = coordinate;
        String resultName = name;
        boolean resultIsSpotAlongSideEnabled = isSpotAlongSideEnabled;
        StringBuilder sb = new StringBuilder();
        sb.append("NormalRouteSpot(coordinate=");
        sb.append(resultCoordinate);
        sb.append(", name=");
        sb.append(resultName);
        sb.append(", isSpotAlongSideEnabled=");
        sb.append(resultIsSpotAlongSideEnabled);
        sb.append(')');
        return sb.toString();
    }
}
