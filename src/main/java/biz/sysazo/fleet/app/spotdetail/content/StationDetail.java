/*
 * Holds a station's name, coordinate, address, postal code and phone number as a value that cannot
 * change, with equality and hashing over all five fields. Companion.fromStation builds one from a
 * Station. The class implements SpotDetailItem, so MapSpotDetailItemUiState reads it in the same
 * way as the address, poi and visit details.
 */
package biz.sysazo.fleet.app.spotdetail.content;

import app.station.Station;
import geo.GeoCoordinate;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StationDetail implements SpotDetailItem {

    private final String name;

    private final GeoCoordinate coordinate;

    private final String address;

    private final String zipCode;

    private final String phoneNumber;

    public StationDetail(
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
        public final StationDetail fromStation(Station station) {
            // Only the name and coordinate come from the station. The address, postal code and
            // phone are empty strings, so contactInfoPresent in MapSpotDetailItemUiState is false
            // and getAddressLabel returns null.
            return new StationDetail(station.getName(), station.getCoordinate(), "", "", "");
        }

        public Companion (DefaultConstructorMarker marker) {
            this();
        }

        private Companion ( ) {
        }

    }

    /**
     * Shared instance through which SpotDetailItem.Factory creates station details.
     */
    public static final Companion companion = new Companion(null);

    public boolean equals ( Object o) {
            // Same instance is equal at once. Otherwise the five fields are compared null-aware in
            // turn, and the first mismatch breaks out to false.
            if (this != o) {
                do {
                    if (! (o instanceof StationDetail)) {
                        break;
                    }

                    StationDetail stationDetail = (StationDetail) o;
                    if (! Intrinsics.areEqual (this.name, stationDetail.name)) {
                        break;
                    }
                    if (! Intrinsics.areEqual (this.coordinate, stationDetail.coordinate)) {
                        break;
                    }
                    if (! Intrinsics.areEqual (this.address, stationDetail.address)) {
                        break;
                    }
                    if (! Intrinsics.areEqual (this.zipCode, stationDetail.zipCode)) {
                        break;
                    }
                    if (! Intrinsics.areEqual (this.phoneNumber, stationDetail.phoneNumber)) {
                        break;
                    }
                    return true;
                } while (false);
                return false;
            }
            return true;
        }

    public int hashCode () {
        // Folds the fields in the same order as equals with the multiplier 31, keeping hashes
        // consistent with equality.
        return ((((this.name.hashCode() * 31 + this.coordinate.hashCode() ) * 31 + this.address.hashCode() ) * 31 + this.zipCode.hashCode() ) * 31 + this.phoneNumber.hashCode() );
    }

    public  String toString ( ) {
        return "StationDetail(name=" + this.name + ", coordinate=" + this.coordinate + ", address=" + this.address + ", zipCode=" + this.zipCode + ", phoneNumber=" + this.phoneNumber + ")";
    }

}
