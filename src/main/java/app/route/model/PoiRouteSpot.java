/*
 * Holds a route spot for a point of interest: coordinate, address name and along-road flag, plus
 * the spot id and provider id that identify the POI. It is built directly through its public
 * constructor, which rejects null for every reference field. equals, hashCode and toString cover
 * all five fields in constructor order.
 */
package app.route.model;

import kotlin.jvm.internal.Intrinsics;

import geo.GeoCoordinate;

/**
 * [PoiRouteSpot] POI のルート経由地データクラスです。
 *
 * @param coordinate 座標
 * @param name 生値系住所
 * @param isSpotAlongSideEnabled チェックボックス情報
 * @param spotId POI の ID
 * @param providerId POI を提供するプロバイダ
 */
public final class PoiRouteSpot implements RouteSpot {
    private final GeoCoordinate coordinate;
    private final String name;
    private final boolean isSpotAlongSideEnabled;
    private final String spotId;
    private final String providerId;

    /**
     * spotId and providerId are required here, unlike the optional heading of
     * CurrentLocationRouteSpot, and hashCode below calls hashCode on each without null guards.
     */
    public PoiRouteSpot(
        GeoCoordinate coordinate, String name, boolean isSpotAlongSideEnabled, 
        String spotId, String providerId) {
        Intrinsics.checkNotNullParameter(coordinate, "coordinate");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(spotId, "spotId");
        Intrinsics.checkNotNullParameter(providerId, "providerId");
        this.coordinate = coordinate;
        this.name = name;
        this.isSpotAlongSideEnabled = isSpotAlongSideEnabled;
        this.spotId = spotId;
        this.providerId = providerId;
    }

    /**
     * Returned as stored. Together with providerId, it is what equals uses to tell apart two POIs
     * that share coordinate, name and flag.
     */
    public final String getSpotId() {
        return spotId;
    }

    public final String getProviderId() {
        return providerId;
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
        if (!(other instanceof PoiRouteSpot)) {
            return false;
        }
        // Short-circuits from left to right: coordinate, name, flag, spot id, then provider id.
        boolean thisHash = Intrinsics.areEqual(coordinate, ((PoiRouteSpot) other).coordinate);
        return thisHash && 
            Intrinsics.areEqual(name, ((PoiRouteSpot) other).name) && 
            isSpotAlongSideEnabled == ((PoiRouteSpot) other).isSpotAlongSideEnabled && 
            Intrinsics.areEqual(spotId, ((PoiRouteSpot) other).spotId) && 
            Intrinsics.areEqual(providerId, ((PoiRouteSpot) other).providerId);
    }

    @Override
    public int hashCode() {
        // For example, coordinate 1, name 1, flag true and both ids hashing to 0 give 32, then
        // 32*31+1=993, then 993*31+0=30783, then 30783*31+0=954273.
        int hash = (coordinate.hashCode() * 31) + name.hashCode();
        int hashIsSpotAlongSideEnabledBooleanPrimitiveType = isSpotAlongSideEnabled ? 1 : 0;
        hash = (hash * 31) + hashIsSpotAlongSideEnabledBooleanPrimitiveType;
        hash = (hash * 31) + spotId.hashCode();
        return (hash * 31) + providerId.hashCode();
    }

    @Override
    public String toString() {
        // The ids are printed raw, unlike the ids in the office and matter spots, which go through
        // their helpers.
        GeoCoordinate resultCoordinate = coordinate;
        String resultName = name;
        boolean resultIsSpotAlongSideEnabled = isSpotAlongSideEnabled;
        String resultSpotId = spotId;
        String resultProviderId = providerId;
        StringBuilder sb = new StringBuilder();
        sb.append("PoiRouteSpot(coordinate=");
        sb.append(resultCoordinate);
        sb.append(", name=");
        sb.append(resultName);
        sb.append(", isSpotAlongSideEnabled=");
        sb.append(resultIsSpotAlongSideEnabled);
        sb.append(", spotId=");
        sb.append(resultSpotId);
        sb.append(", providerId=");
        sb.append(resultProviderId);
        sb.append(')');
        return sb.toString();
    }
}
