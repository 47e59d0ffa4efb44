/*
 * Holds an address spot's name, coordinate, address, postal code and phone number as a value that
 * cannot change, with equality and hashing over all five fields. Companion.fromAddressSpot builds
 * one from an Address. The class implements SpotDetailItem, so MapSpotDetailItemUiState can read
 * it the same way as the other detail kinds.
 */
package biz.sysazo.fleet.app.spotdetail.content;

import app.address.Address;
import geo.GeoCoordinate;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AddressDetail implements SpotDetailItem {

    private final String name;

    private final GeoCoordinate coordinate;

    private final String address;

    private final String zipCode;

    private final String phoneNumber;

    public AddressDetail (
            String name,
            GeoCoordinate coordinate,
            String address,
            String zipCode,
            String phoneNumber) {
        super();
        this.name        = name;
        this.coordinate  = coordinate;
        this.address     = address;
        this.zipCode     = zipCode;
        this.phoneNumber = phoneNumber;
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

    public static final class Companion {
        public final AddressDetail fromAddressSpot(Address addressSpot) {
            // The address text fills both name and address. The postal code and phone are empty
            // strings rather than null, so blank checks treat them as absent.
            return new AddressDetail(addressSpot.getAddress(), addressSpot.getCoordinate(), addressSpot.getAddress(), "", "");
        }

        public Companion (DefaultConstructorMarker marker) {
            this();
        }

        private Companion ( ) {
        }

    }

    /**
     * Shared instance through which SpotDetailItem.Factory creates address details.
     */
    public static final Companion companion = new Companion(null);

    public boolean equals (
        Object o) {
            // Same instance is equal at once. Otherwise each field is compared with the null-aware
            // Intrinsics.areEqual, and any mismatch breaks out of the do/while(false) to the
            // single false return.
            if (this != o) {
                do {
                    if (! (o instanceof AddressDetail)) {
                        break;
                    }

                    AddressDetail addressDetail = (AddressDetail) o;
                    if (! Intrinsics.areEqual (this.name, addressDetail.name)) {
                        break;
                    }
                    if (! Intrinsics.areEqual (this.coordinate, addressDetail.coordinate)) {
                        break;
                    }
                    if (! Intrinsics.areEqual (this.address, addressDetail.address)) {
                        break;
                    }
                    if (! Intrinsics.areEqual (this.zipCode, addressDetail.zipCode)) {
                        break;
                    }
                    if (! Intrinsics.areEqual (this.phoneNumber, addressDetail.phoneNumber)) {
                        break;
                    }
                    return true;
                } while (false);
                return false;
            }
            return true;
        }

    public int hashCode () {
        // Combines the fields in equals order with the multiplier 31, so equal objects give equal
        // hashes.
        return ((((this.name.hashCode() * 31 + this.coordinate.hashCode() ) * 31 + this.address.hashCode() ) * 31 + this.zipCode.hashCode() ) * 31 + this.phoneNumber.hashCode() );
    }

    public String toString ( ) {
        return "AddressDetail(name=" + this.name + ", coordinate=" + this.coordinate + ", address=" + this.address + ", zipCode=" + this.zipCode + ", phoneNumber=" + this.phoneNumber + ")";
    }

}
