/*
 * Holds a point of interest's display fields plus its spot ID, provider ID and large car tag flag
 * as a value that cannot change, with equality, hashing and toString over all eight fields.
 * Companion.fromPoi copies them from a Poi. The class implements SpotDetailItem, so the shared
 * display code reads its name, coordinate and contact fields like those of the other kinds.
 */
package biz.sysazo.fleet.app.spotdetail.content;

import app.poi.Poi;
import geo.GeoCoordinate;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PoiDetail implements SpotDetailItem {

    private final String name;

    private final GeoCoordinate coordinate;

    private final String address;

    private final String zipCode;

    private final String phoneNumber;

    private final String spotId;

    private final String providerId;

    /**
     * Copied from the poi's special tag; unlike the flag in MapSpotDetailItemUiState, it is not
     * derived from coordinates.
     */
    private final boolean largeCarTagVisible;

    public PoiDetail (
            String name,
            GeoCoordinate coordinate,
            String address,
            String zipCode,
            String phoneNumber,
            String spotId,
            String providerId,
            boolean largeCarTagVisible) {
        super();
        this.name              = name;
        this.coordinate        = coordinate;
        this.address           = address;
        this.zipCode           = zipCode;
        this.phoneNumber       = phoneNumber;
        this.spotId            = spotId;
        this.providerId        = providerId;
        this.largeCarTagVisible = largeCarTagVisible;
    }

    public GeoCoordinate getCoordinate() {
        return this.coordinate;
    }

    public String getName() {
        return this.name;
    }

    public String getZipCode() {
        return this.zipCode;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public String getAddress() {
        return this.address;
    }

    public final String getProviderId() {
        return this.providerId;
    }

    public final String getSpotId() {
        return this.spotId;
    }

    public final boolean isLargeCarTagVisible() {
        return this.largeCarTagVisible;
    }

    public static final class Companion {
        public final PoiDetail fromPoi(Poi poi) {
            // The poi's tel becomes phoneNumber, and its special tag becomes largeCarTagVisible.
            // The other fields map by name.
            return new PoiDetail(poi.getName(), poi.getCoordinate(), poi.getAddress(), poi.getZipCode(), poi.getTel(), poi.getSpotId(), poi.getProviderId(), poi.getSpecialTag());
        }

        public Companion (DefaultConstructorMarker marker) {
            this();
        }

        private Companion ( ) {
        }

    }

    public static final Companion companion = new Companion(null);

    public boolean equals (
        Object o) {
            // Same instance is equal at once. Otherwise the seven reference fields are compared
            // null-aware in declaration order, then the boolean with ==, and the first mismatch
            // breaks out to false.
            if (this != o) {
                do {
                    if (! (o instanceof PoiDetail)) {
                        break;
                    }

                    PoiDetail poiDetail = (PoiDetail) o;
                    if (! Intrinsics.areEqual (this.name, poiDetail.name)) {
                        break;
                    }
                    if (! Intrinsics.areEqual (this.coordinate, poiDetail.coordinate)) {
                        break;
                    }
                    if (! Intrinsics.areEqual (this.address, poiDetail.address)) {
                        break;
                    }
                    if (! Intrinsics.areEqual (this.zipCode, poiDetail.zipCode)) {
                        break;
                    }
                    if (! Intrinsics.areEqual (this.phoneNumber, poiDetail.phoneNumber)) {
                        break;
                    }
                    if (! Intrinsics.areEqual (this.spotId, poiDetail.spotId)) {
                        break;
                    }
                    if (! Intrinsics.areEqual (this.providerId, poiDetail.providerId)) {
                        break;
                    }
                    if (! (this.largeCarTagVisible == poiDetail.largeCarTagVisible)) {
                        break;
                    }
                    return true;
                } while (false);
                return false;
            }
            return true;
        }

    public int hashCode () {
        // Each field is folded in with the multiplier 31 in equals order, and the boolean adds 1
        // when true and 0 when false.
        return ((((((((this.name.hashCode() * 31 + this.coordinate.hashCode() ) * 31 + this.address.hashCode() ) * 31 + this.zipCode.hashCode() ) * 31 + this.phoneNumber.hashCode() ) * 31 + this.spotId.hashCode() ) * 31 + this.providerId.hashCode() ) * 31 + (
                this.largeCarTagVisible ? 1 : 0)));
    }

    public String toString ( ) {
        return "PoiDetail(name=" + this.name + ", coordinate=" + this.coordinate + ", address=" + this.address + ", zipCode=" + this.zipCode + ", phoneNumber=" + this.phoneNumber + ", spotId=" + this.spotId + ", providerId=" + this.providerId + ", isLargeCarTagVisible=" + this.largeCarTagVisible + ")";
    }

}
